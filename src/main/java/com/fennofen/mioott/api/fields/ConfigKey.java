/*
 * Groups fixed string keys: the outer enum gives top-level keys, and each nested enum gives the
 * keys for one part of a configuration, all read through getValue. Each value is set only in a
 * private constructor and never reassigned here, so a constant's text stays the same for the life
 * of the program. Texts mix styles (PascalCase, snake_case, all uppercase, and one with spaces),
 * so any lookup must use getValue rather than name().
 */
package com.fennofen.mioott.api.fields;

public enum ConfigKey {

    URL_PREFIX("UrlPrefix"),
    SPLASH_IMAGE("SplashImage"),
    DEEP_LINKING("DeepLinking"),
    CONTENT_PROVIDER("ContentProvider"),
    CATEGORY_PACKAGE("Category_Package"),
    CONVIVA("Conviva"),
    PLAYBACK_DOMAINS("Playback_Domain"),
    APP_VERSION_INFO("AppVersionInfo"),
    MAINTENANCE_INFO("MaintenanceInfo"),
    DISASTER_RECOVERY_INFO("DisasterRecoveryInfo"),
    SUBSCRIBE_PACKAGE_THROUGH("SubscribePackageThrough"),
    DISALLOW_DOWNLOAD("DisallowDownload"),
    LOCAL_PLAYBACK_VALIDITY("LocalPlaybackValidity"),
    PERMISSION_MESSAGE("PermissionMessage"),
    MENU("Menu"),
    PROFILE("Profile"),
    CAROUSEL_ROTATE("CarouselRotate"),
    SWIMLANE_ITEM_COUNT("SwimLaneItemCount"),
    MESSAGE("Message"),
    LANGUAGE("Language"),
    COPYRIGHT("Copyright"),
    ABOUT("About"),
    /**
     * Unlike the other keys, this text contains spaces, so code matching it must keep them
     * exactly.
     */
    FACEBOOK_REDIRECT_URL("Facebook Redirect URL"),
    /**
     * In the outer enum, these two are the only constants whose text equals their own name, so
     * name() and getValue agree for them.
     */
    DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS("DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS"),
    DEFAULT_BUFFER_FOR_PLAYBACK_MS("DEFAULT_BUFFER_FOR_PLAYBACK_MS");


    private String value;

    private ConfigKey(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }

    /**
     * ServerUrl and ApiUrl each hold one constant with the same text "URL", so the two yield equal
     * strings even though they are different types.
     */
    public enum ServerUrl {

        URL("URL");

        private String value;

        private ServerUrl(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ApiUrl {

        URL("URL");

        private String value;

        private ApiUrl(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ChannelConfig {

        CHANNEL("Channel");

        private String value;

        private ChannelConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Its MESSAGE has the same text "Message" as the outer ConfigKey.MESSAGE; the two compare
     * unequal as enum constants, but getValue returns equal strings.
     */
    public enum HttpMethodConfig {

        METHOD("Method"), MESSAGE("Message"), DIAL("Dial"), SUBSCRIBER("Subscriber"), NUMBER("Number");

        private String value;

        private HttpMethodConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * DEEP_LINKING here shares the text "DeepLinking" with the outer DEEP_LINKING.
     */
    public enum RibbonConfig {

        VENDOR_CODE("VendorCode"),
        DEEP_LINKING("DeepLinking"),
        RIBBON("Ribbon"),
        IMAGE_ORIENTATION("ImageOrientation");

        private String value;

        private RibbonConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SubPageConfig {

        SUBPAGE_ID("SubPageId"),
        SUBPAGE_NAME("SubPageName");

        private String value;

        private SubPageConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ConvivaConfig {

        /**
         * This constant's text is just "Key", shorter than its name, so name() and getValue differ
         * beyond case.
         */
        CONVIVA_KEY("Key"),
        GATEWAY("Gateway");

        private String value;

        private ConvivaConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum FeatureFlagConfig {

        /**
         * Texts are lowerCamelCase with an uppercase run, e.g. ENABLE_DR_MODE gives
         * "enableDRMode".
         */
        ENABLE_DR_MODE("enableDRMode"),
        CHANNEL_API("channelAPI");

        private String value;

        private FeatureFlagConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Texts here are lowerCamelCase, so MESSAGE gives "message", unlike the capitalised "Message"
     * from the outer enum and HttpMethodConfig.
     */
    public enum MaintenanceConfig {

        TITLE("title"), SHOW_MAINTENANCE_PAGE("showMaintenancePage"), MESSAGE("message");

        private String value;

        private MaintenanceConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum AppVersionConfig {

        VERSION_CODE("versionCode"),
        FORCE_UPDATE("forceUpdate"),
        APK_URL("apkURL"),
        SPLASH_SCREEN_URL("splashScreenURL"),
        VERSION_NAME("versionName");

        private String value;

        private AppVersionConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum DomainConfig {

        DOMAIN("domain");

        private String value;

        private DomainConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Texts do not follow one style: some are PascalCase, some contain underscores and some are
     * all uppercase. The three Free_Channel constants break the uppercase naming, so valueOf needs
     * their exact mixed-case names.
     */
    public enum UrlPrefixConfig {

        PREFIX("Prefix"),
        API_PREFIX("APIPrefix"),
        NCS_API_PREFIX("NCS_APIPrefix"),
        INFINIT_API_PREFIX("Infinit_APIPrefix"),
        NCS_BASE_API("NCS_Base_API"),
        TSI_API("TSI_API"),
        SSL_API_PREFIX("SSLAPIPrefix"),
        S3_PREFIX("S3Prefix"),
        Free_Channel_Message("Free_Channel_Message"),
        Free_Channel_4G_Message("Free_Channel_4G_Message"),
        Free_Channel_Wifi_Message("Free_Channel_Wifi_Message"),
        IS_REQUIRED_LOGIN("IS_REQUIRED_LOGIN"),
        IS_R21("IS_R21"),
        IS_FROM_JSON_MY_LIBRARY("IS_FROM_JSON_MY_LIBRARY"),
        IS_FROM_API_MY_LIBRARY("IS_FROM_API_MY_LIBRARY"),
        ENABLE_WATCH_HISTORY("ENABLE_WATCH_HISTORY"),
        ENABLE_FIREBASE_ANALYTICS("ENABLE_FIREBASE_ANALYTICS"),

        FREE_CHANNEL_SWIMLANE_ID("FREE_CHANNEL_SWIMLANE_ID");


        private String value;

        private UrlPrefixConfig(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }
}
