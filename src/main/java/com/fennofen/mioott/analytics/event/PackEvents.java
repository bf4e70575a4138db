/*
 * Builds parameter Bundles for pack analytics events by filling a HashMap under keys from private
 * nested classes and handing it to the shared ParamsBuilder. The public nested classes hold page
 * and menu names that callers can pass as values. Two factories fill the same two keys in the same
 * way, so for equal arguments their Bundles have identical content.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import com.fennofen.mioott.analytics.ParamsBuilder;

import java.util.HashMap;

public class PackEvents {

    private static class PackAssetKeys {
        private static String assetName = "asset_name";
    }

    private static class PackNameKeys {
        private static String packName = "pack_name";
        private static String entryPoint = "entry_point";
    }

    /**
     * Public value strings such as pack page names; like every field here, they are mutable
     * statics.
     */
    public static class PackPageKeys {
        public static String packSubscribePopup = "pack_subscribe_popup";
        public static String packDetailPage = "pack_detailpage";
    }

    public static class MySubscriptionsKeys {
        public static String menuMySubscriptions = "menu_mysubscriptions";
    }

    /**
     * One-entry bundle with the name under asset_name.
     */
    public static Bundle createPackAssetBundle(String assetNameValue)
    {
        String assetName = assetNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(PackAssetKeys.assetName, assetName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * The page name is stored under entry_point, e.g. a pack X and page pack_detailpage give
     * pack_name=X and entry_point=pack_detailpage.
     */
    public static Bundle createPackNameBundle(String packNameValue, String pageNameValue)
    {
        String packName = packNameValue;
        String pageName = pageNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(PackNameKeys.packName, packName);
        inputList.put(PackNameKeys.entryPoint, pageName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Writes the same keys and values as createPackNameBundle.
     */
    public static Bundle createPackEntryBundle(String packNameValue, String pageNameValue)
    {
        String packName = packNameValue;
        String pageName = pageNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(PackNameKeys.packName, packName);
        inputList.put(PackNameKeys.entryPoint, pageName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }
}
