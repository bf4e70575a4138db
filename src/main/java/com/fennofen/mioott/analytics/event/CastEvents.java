/*
 * Builds parameter Bundles for casting and channel analytics events. Each factory fills a new
 * HashMap under keys from a private nested class, or leaves it empty, and hands it to the shared
 * ParamsBuilder for conversion. Some values are fixed inside a factory rather than taken from its
 * arguments. The class also holds one public mutable static string that any caller can read or
 * replace.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import com.fennofen.mioott.analytics.ParamsBuilder;

import java.util.HashMap;

public class CastEvents {

    /**
     * Static and not final, so one value is shared across the process and any code can set it. It
     * starts as an empty string.
     */
    public static String pendingSource = "";

    private static class ChannelNumKeys {
        private static String channelNum = "channel_num";
    }

    private static class ChannelNameKeys {
        private static String channelName = "channel_name";
    }

    private static class CastKeys {
        private static String callLetter = "call_letter";
        private static String assetName = "asset_name";
        private static String screenType = "screen_type";
        private static String errorMessage = "error_message";
    }

    /**
     * A public value for callers rather than a parameter key.
     */
    public static class CastDeviceKeys {
        public static String chromecast = "Chromecast";
    }

    private static class CastEntryKeys {
        private static String castCallLetter = "call_letter";
        private static String castScreenType = "screen_type";
        private static String castEntryPoint = "entry_point";
    }

    private static class CastErrorKeys {
        private static String errorValue = "error_value";
    }

    /**
     * Stores the given string under channel_num as a one-entry map.
     */
    public static Bundle createChannelNameBundle(String channelNumValue)
    {
        String channelNum = channelNumValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(ChannelNumKeys.channelNum, channelNum);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores the given string under channel_name as a one-entry map.
     */
    public static Bundle createChannelBundle(String channelNameValue)
    {
        String channelName = channelNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(ChannelNameKeys.channelName, channelName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Fills all four CastKeys. call_letter comes from the first argument, screen_type is the
     * literal "Chromecast", and asset_name and error_message are empty strings.
     */
    public static Bundle createCastDeviceBundle(String callLetterValue, String screenTypeValue)
    {
        String callLetter = callLetterValue;
        String assetName = "";
        String screenType = "Chromecast";
        String errorMessage = "";
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(CastKeys.callLetter, callLetter);
        inputList.put(CastKeys.assetName, assetName);
        inputList.put(CastKeys.screenType, screenType);
        inputList.put(CastKeys.errorMessage, errorMessage);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Passes an empty map for an event without parameters; the result is whatever ParamsBuilder
     * builds from no entries.
     */
    public static Bundle createEmptyCastBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores the three arguments as given under call_letter, screen_type and entry_point.
     */
    public static Bundle createCastEntryBundle(String callLetterValue, String screenTypeValue, String entryPointValue)
    {
        String castCallLetter = callLetterValue;
        String castScreenType = screenTypeValue;
        String castEntryPoint = entryPointValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(CastEntryKeys.castCallLetter, castCallLetter);
        inputList.put(CastEntryKeys.castScreenType, castScreenType);
        inputList.put(CastEntryKeys.castEntryPoint, castEntryPoint);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores the text under error_value, a different key from the error_message used by
     * createCastDeviceBundle.
     */
    public static Bundle createCastErrorBundle(String errorValueValue)
    {
        String errorValue = errorValueValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(CastErrorKeys.errorValue, errorValue);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }
}
