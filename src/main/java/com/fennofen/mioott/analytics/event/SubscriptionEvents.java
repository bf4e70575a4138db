/*
 * Builds parameter Bundles for subscription, search, notification and third-party events. Each
 * factory fills a HashMap under keys from private nested classes and hands it to the shared
 * ParamsBuilder. The class also exposes public MenuKeys values and a public mutable
 * pendingEntryPoint string to callers. The third-party factory converts its flag to 1 or 0 before
 * storing it.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import com.fennofen.mioott.analytics.ParamsBuilder;

import java.util.HashMap;

public class SubscriptionEvents {

    /**
     * Static and not final, so one value is shared across the process and any caller can change
     * it. It starts as an empty string.
     */
    public static String pendingEntryPoint = "";

    private static class SearchKeys {
        private static String searchTerm = "search_term";
        private static String swimlaneName = "swimlane_name";
        private static String assetName = "asset_name";
    }

    /**
     * Public value strings; menuMySubscriptions has the same text as
     * PackEvents.MySubscriptionsKeys but is a separate field.
     */
    public static class MenuKeys {
        public static String menuMySubscriptions = "menu_mysubscriptions";
        public static String search = "search";
    }

    private static class EntryKeys {
        private static String entryPoint = "entry_point";
        private static String thirdPartySubscribed = "thirdpartysubscribed";
        private static String thirdPartyName = "thirdpartyname";
    }

    private static class NotificationKeys {
        private static String notificationId = "notification_id";
    }

    /**
     * Passes an empty map for events without parameters.
     */
    public static Bundle createEmptyBundle()
    {
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * Stores three strings as given under search_term, swimlane_name and asset_name.
     */
    public static Bundle createSearchBundle(String searchTermValue, String swimlaneNameValue, String assetNameValue)
    {
        String searchTerm = searchTermValue;
        String swimlaneName = swimlaneNameValue;
        String assetName = assetNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(SearchKeys.searchTerm, searchTerm);
        inputList.put(SearchKeys.swimlaneName, swimlaneName);
        inputList.put(SearchKeys.assetName, assetName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * One-entry bundle with the id under notification_id.
     */
    public static Bundle createNotificationBundle(String notificationIdValue)
    {
        String notificationId = notificationIdValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(NotificationKeys.notificationId, notificationId);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }

    /**
     * entry_point and thirdpartyname stay strings while thirdpartysubscribed becomes 1 or 0. For
     * example, search, true and X give entry_point=search, thirdpartysubscribed=1 and
     * thirdpartyname=X. A null flag throws NullPointerException on unboxing.
     */
    public static Bundle createThirdPartyBundle(String entryPointValue, Boolean thirdPartySubscribedValue, String thirdPartyName)
    {
        String entryPoint = entryPointValue;
        int thirdPartySubscribed = thirdPartySubscribedValue ? 1 : 0;

        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(EntryKeys.entryPoint, entryPoint);
        inputList.put(EntryKeys.thirdPartySubscribed, thirdPartySubscribed);
        inputList.put(EntryKeys.thirdPartyName, thirdPartyName);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }
}
