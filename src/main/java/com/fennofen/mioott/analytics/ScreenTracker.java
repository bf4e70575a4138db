/*
 * Holds screen-name strings and name prefixes for analytics, and forwards screen views to the
 * AnalyticsHelper singleton, which sends them only when its flag and null checks pass. The tracker
 * itself is one lazily created instance.
 */
package com.fennofen.mioott.analytics;

import android.app.Activity;

public class ScreenTracker {

    public static String homepageMain = "homepage_main";
    public static String searchScreen = "search";
    private static ScreenTracker instance;

    public static ScreenTracker getInstance() {
        return instance = (instance == null) ? new ScreenTracker() : instance;
    }

    public void logScreenView(Activity activity, String screenName, String screenClass) {
        AnalyticsHelper.getInstance().logScreenView(activity, screenName, screenClass);
    }

    /**
     * Normalises the key, then prepends the packs prefix, e.g. "Sports Pack" gives
     * "packs_sportspack". A null or empty key gives just "packs_".
     */
    public static String prefixedKey(String key) {
        String _key = AnalyticsHelper.getInstance().normalize(key);
        return PacksEvents.packsPrefix + _key;
    }

    public static class PacksEvents {
        /**
         * Private, but the enclosing class can still read it, which prefixedKey relies on.
         */
        private static String packsPrefix = "packs_";
    }

    public static class SvodEvents {
        public static String svodPrefix = "svod_";
        public static String svodDetailPage = svodPrefix + "detailpage";
    }

    /**
     * These values are used as given, without normalize, so the terms entry keeps its ampersand as
     * "menu_t&c".
     */
    public static class MenuEvents {
        public static String menuPrefix = "menu_";
        public static String menuMySubscriptions = menuPrefix + "mysubscriptions";
        public static String menuMyDownloads = menuPrefix + "mydownloads";
        public static String menuPasswordAdmin = menuPrefix + "passwordadmin";
        public static String menuParentalPin = menuPrefix + "parentalpin";
        public static String menuLinkTv = menuPrefix + "linktv";
        public static String menuInbox = menuPrefix + "inbox";
        public static String menuFaq = menuPrefix + "faq";
        public static String menuTermsAndConditions = menuPrefix + "t&c";
        public static String menuPdpa = menuPrefix + "pdpa";
        public static String menuAbout = menuPrefix + "about";
    }
}
