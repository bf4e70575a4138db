/*
 * Builds the parameter Bundles for asset-related analytics events. Each factory copies its
 * arguments into a new HashMap under snake_case keys from private nested key classes. It then
 * passes the map to the shared ParamsBuilder instance and returns whatever buildBundle gives back.
 * Boolean flags become 1 or 0 before they enter the map, and the error factory fixes its screen
 * type instead of taking one. The public nested classes hold values, not keys, for callers to pass
 * in, and no state is kept between calls in this class.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import com.fennofen.mioott.analytics.ParamsBuilder;

import java.util.HashMap;

public class AssetEvents {

    /**
     * Public values rather than parameter keys, usable as arguments such as a screen type. The
     * fields are static and not final, so any code can reassign them for the whole process.
     */
    public static class DeviceKeys {
        public static String mobile = "Mobile";
        public static String chromecast = "Chromecast";
    }

    /**
     * Public genre values for callers; like DeviceKeys, these are mutable statics.
     */
    public static class GenreKeys {
        public static String series = "Series";
        public static String movie = "Movie";
    }

    /**
     * Each private key class below names the parameters of one factory. Several repeat the string
     * asset_name, so changing it in one class leaves the others as they were.
     */
    private static class RatingKeys {
        private static String videoRating = "video_rating";
        private static String assetName = "asset_name";
    }

    private static class AssetNameKeys {
        private static String assetName = "asset_name";
    }

    private static class SelectedAssetKeys {
        private static String currentAssetName = "current_asset_name";
        private static String selectedAssetName = "selected_asset_name";
    }

    private static class PlayKeys {
        private static String callLetter = "call_letter";
        private static String assetName = "asset_name";
        private static String assetType = "asset_type";
        private static String screenType = "screen_type";
        private static String isR21 = "is_r21";
    }

    private static class AssetErrorKeys {
        private static String callLetter = "call_letter";
        private static String assetName = "asset_name";
        private static String screenType = "screen_type";
        private static String errorMessage = "error_message";
    }

    private static class EntryAssetKeys {
        private static String entryPoint = "entry_point";
        private static String assetType = "asset_type";
        private static String assetName = "asset_name";
    }

    /**
     * Pairs a numeric rating with an asset name. The rating goes into the map as a boxed Integer,
     * and HashMap accepts null, so a null rating is passed on rather than failing here.
     */
    public static Bundle createAssetIndexBundle(Integer videoRatingValue, String assetNameValue)
    {
        Integer videoRating = videoRatingValue;
        String assetName = assetNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(RatingKeys.videoRating, videoRating);
        inputList.put(RatingKeys.assetName, assetName);

        // Every factory in this class ends with these steps: fetch the shared ParamsBuilder and
        // let it turn the filled map into the returned Bundle.
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    public static Bundle createAssetBundle(String assetNameValue)
    {
        String assetName = assetNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(AssetNameKeys.assetName, assetName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Records two asset names under separate keys, e.g. arguments A and B give
     * current_asset_name=A and selected_asset_name=B.
     */
    public static Bundle createAssetPairBundle(String currentAssetNameValue, String selectedAssetNameValue)
    {
        String currentAssetName = currentAssetNameValue;
        String selectedAssetName = selectedAssetNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(SelectedAssetKeys.currentAssetName, currentAssetName);
        inputList.put(SelectedAssetKeys.selectedAssetName, selectedAssetName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Builds the play event parameters; every value is a string except is_r21.
     */
    public static Bundle createPlayBundle(String callLetterValue, String assetNameValue, String assetTypeValue, String screenTypeValue, Boolean isR21Value)
    {
        String callLetter = callLetterValue;
        String assetName = assetNameValue;
        String assetType = assetTypeValue;
        String screenType = screenTypeValue;
        // Unboxing maps true to 1 and false to 0. A null argument throws NullPointerException
        // here, before any map is built.
        int isR21 = isR21Value ? 1 : 0;

        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(PlayKeys.callLetter, callLetter);
        inputList.put(PlayKeys.assetName, assetName);
        inputList.put(PlayKeys.assetType, assetType);
        inputList.put(PlayKeys.screenType, screenType);
        inputList.put(PlayKeys.isR21, isR21);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores three strings unchanged under entry_point, asset_type and asset_name.
     */
    public static Bundle createEntryAssetBundle(String entryPointValue, String assetTypeValue, String assetNameValue)
    {
        String entryPoint = entryPointValue;
        String assetType = assetTypeValue;
        String assetName = assetNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(EntryAssetKeys.entryPoint, entryPoint);
        inputList.put(EntryAssetKeys.assetType, assetType);
        inputList.put(EntryAssetKeys.assetName, assetName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Uses the play event's call_letter, asset_name and screen_type keys without asset_type and
     * is_r21, and adds error_message.
     */
    public static Bundle createAssetErrorBundle(String callLetterValue, String assetNameValue, String errorMessageValue)
    {
        String callLetter = callLetterValue;
        String assetName = assetNameValue;
        // Not taken from the arguments: every error bundle reports screen_type as the literal
        // "Chromecast". This matches the current DeviceKeys.chromecast text but is not read from
        // that field.
        String screenType = "Chromecast";
        String errorMessage = errorMessageValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(AssetErrorKeys.callLetter, callLetter);
        inputList.put(AssetErrorKeys.assetName, assetName);
        inputList.put(AssetErrorKeys.screenType, screenType);
        inputList.put(AssetErrorKeys.errorMessage, errorMessage);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }
}
