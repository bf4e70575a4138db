/*
 * Holds the app's process-wide state in static fields: device and screen facts, login and session
 * data, cached catalogue lists and maps, key strings, endpoint URLs and shared date formats. The
 * static block creates the collections, builds each endpoint URL from apiBaseUrl or cdnBaseUrl and
 * the environment chosen by isProduction, and creates the date formats and service objects. The
 * two base URLs are still unset when that block runs, so refreshUrls has to be called once they
 * are assigned. Fixed hosts go through server, which a system property can redirect. resetSession
 * swaps session collections for empty ones and drops userInfoBean, the one value isUserLoggedIn
 * reads.
 */
package com.fennofen.mioott.util;

import android.annotation.SuppressLint;

import com.fennofen.mioott.api.fields.TaskApiRequester;
import com.fennofen.mioott.api.fields.ScreenHandler;
import com.fennofen.mioott.model.AppVersionVO;
import com.fennofen.mioott.model.DisasterRecoveryInfoVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MaintenanceInfoVO;
import com.fennofen.mioott.model.MenuVO;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.ProgramVO;
import com.fennofen.mioott.model.SubscribePackageMethodVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.model.UserInfoVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Every member is static and none is final, so any class can reassign any value and each change is
 * seen by every reader in the process.
 */
public class AppConfig {
    public static String deviceToken;
    public static int osVersion;
    public static String deviceUuid;
    public static String appVersionName;
    public static int appVersionCode;
    public static boolean isScreenNavigated;
    public static String dynamicPageUrl;
    public static String dataVersion = "20170801_01";
    public static boolean isDebug;
    public static boolean isPlaybackActive;
    public static boolean isLoggedIn;
    public static boolean isOfflineMode;
    /**
     * Field initializers run before the static block, so the URLs built while the class loads
     * always use the production paths; after changing this flag, call refreshUrls and
     * updateAppConfigUrl so the page-file URLs gain or lose the STG folder.
     */
    public static boolean isProduction = true;
    public static String facebookRedirectUrl;
    public static String deviceModel;
    public static String deviceType;
    /**
     * Every API URL is this string followed directly by a relative path such as api/Search, with
     * no separator added, so the base has to end with a slash for the result to be a proper URL.
     */
    public static String apiBaseUrl;
    public static String imageBaseUrl;
    public static com.appsflyer.AppsFlyerLib appsFlyerClient;
    /**
     * Joined the same way as apiBaseUrl: the OTT/json/Page paths are appended straight after its
     * last character.
     */
    public static String cdnBaseUrl;
    /**
     * These item lists, libraryItems and recentItemIds get no value here or in the static block,
     * so they stay null until another class assigns them.
     */
    public static List<ItemVO> channelItems;
    public static List<ItemVO> movieItems;
    public static List<ItemVO> seriesItems;
    public static String deviceId;
    public static List<ItemVO> kidsItems;
    public static int statusBarHeight;
    public static List<String> recentItemIds;
    public static int screenWidth;
    public static ArrayList<ItemVO> libraryItems;
    public static int screenHeight;
    public static boolean isRefreshRequired;
    public static String userId;
    /**
     * A boxed Boolean, like isAppLaunched; it starts non-null, but if null were assigned, any read
     * that unboxes it would throw NullPointerException.
     */
    public static Boolean isNotificationEnabled = true;
    public static String lastError = "";
    public static String lastSearchQuery = "";
    public static int requestCounter = 0;
    public static AnalyticsTracker session = new AnalyticsTracker();
    public static boolean isAutoPlayEnabled = true;
    public static boolean isDebugLogging = false;
    public static boolean isAdsEnabled = true;
    public static boolean isTestMode = false;
    public static boolean isPushEnabled = true;
    public static boolean isLocationEnabled = true;
    public static String gcmTokenKey = "GCM_REGISTRATION_TOKEN";
    /**
     * userInfo, appVersionInfo, maintenanceInfo and disasterRecoveryInfo start as null;
     * DisasterRecoveryHelper checks disasterRecoveryInfo for null before reading from it.
     */
    public static UserInfoVO userInfo = null;
    public static String platformName = "android";
    public static String sessionToken = "";
    public static AppVersionVO appVersionInfo = null;
    public static MaintenanceInfoVO maintenanceInfo = null;
    public static DisasterRecoveryInfoVO disasterRecoveryInfo = null;
    public static String deviceTypeId = "4";
    public static String pendingMessage = "";
    public static String appName = "CAST";
    public static String lastSelectedChannel = "";
    public static Boolean isAppLaunched = false;
    /**
     * isUserLoggedIn reads only this value. resetSession sets it back to null but leaves the
     * isLoggedIn flag above as it was, so the two can disagree.
     */
    public static UserInfoBean userInfoBean = null;
    public static String pendingLabel = "";
    public static String switchToFennofenWifiMessage = "Please switch to Acme WiFi to allow automatic authentication or login to enjoy (insert channel name).";
    public static String loginPromptMessage = "Please login to enjoy (insert channel name).";
    public static String pendingTitle = "";
    public static String pendingSubtitle = "";
    public static String pendingDescription = "";
    public static String pendingImageUrl = "";
    public static String notificationFlagKey = "notification_flag";
    public static String notificationMovieKey = "notification_movie";
    public static String notificationSeriesKey = "notification_series";
    public static String notificationPackageKey = "notification_package";
    public static String notificationChannelKey = "notification_channel";
    public static String notificationUrlKey = "notification_url";
    public static String notificationBundleKey = "notification_bundle";
    public static String notificationIdKey = "notification_id";
    public static String actionIdKey = "action_id";
    public static boolean isNotificationShown = false;
    public static String pendingNotificationAction = "";
    public static boolean isRefreshing = false;
    public static boolean isNetworkAvailable = true;
    public static String clientAppId = "00000000-0000-0000-0000-000000000000";
    public static String liveMatchUnavailableMessage = "Live match not available now, please try again later!";
    public static SSLSocketFactory sslSocketFactory = null;
    public static boolean isCacheEnabled = true;
    public static boolean isAnalyticsEnabled = true;
    public static int maxConcurrentDownloads = 6;
    public static int ratingPopupShowCount = 0;
    public static String pendingMobile = "";
    public static String pendingOtp = "";
    public static String pendingEmail = "";
    public static String pendingPin = "";
    public static String pendingPassword = "";
    /**
     * The twenty key strings from here to loginTypePrefKey are all distinct, so any key added to
     * them should use a value that none of them already uses.
     */
    public static String mobileNumberPrefKey = "PREF_MOBILE_NUMBER";
    public static String mobileOtpCodePrefKey = "PREF_MOBILE_OTP_CODE";
    public static String fibernetIdPrefKey = "PREF_FIBERNET_ID";
    public static String fibernetMobilePrefKey = "PREF_FIBERNET_MOBILE";
    public static String nricPrefKey = "PREF_NRIC";
    public static String pdpaPrefKey = "PREF_PDPA";
    public static String accountNamePrefKey = "PREF_ACCOUNT_NAME";
    public static String lastLoginPrefKey = "PREF_LAST_LOGIN";
    public static String loginNamePrefKey = "PREF_LOGIN_NAME";
    public static String userIdPrefKey = "PREF_USERID";
    public static String emailPrefKey = "PREF_EMAIL";
    public static String passwordPrefKey = "PREF_PASSWORD";
    public static String displayNamePrefKey = "PREF_DISPNAME";
    public static String mobileOnPrefKey = "PREF_MOBILE_ON";
    public static String pushOnPrefKey = "PREF_PUSH_ON";
    public static String localPlaybackValidityPrefKey = "PREF_LOCAL_PLAYBACK_VALIDITY";
    public static String userKeyPrefKey = "PREF_USER_KEY";
    public static String loginTokenPrefKey = "PREF_LOGIN_TOKEN";
    public static String isOldLoginTypePrefKey = "PREF_IS_OLD_LOGIN_TYPE";
    public static String loginTypePrefKey = "PREF_LOGIN_TYPE";
    /**
     * resetSession does not touch this map, so its entries survive a session reset.
     */
    public static HashMap<String, String> sessionPrefs = new HashMap<>();
    /**
     * The text holds an HTML character reference, so it shows as a symbol only where it is
     * rendered as HTML and as the raw reference elsewhere.
     */
    public static String copyrightText = "Copyright &#169; 2016 Cast app.\nAll Rights Reserved.";
    public static int sessionTimeoutMinutes = 30;
    public static int maxRetries = 5;
    public static double lowScaleFactor = 1.5;
    public static double highScaleFactor = 1.7;
    public static String castDataUrl;
    public static List<String> pendingIdList;
    public static List<String> pendingCodeList;
    public static List<String> playbackDomains;
    public static HashMap<String, String> cachedStringMap;
    public static HashMap<String, String> cachedNameMap;
    public static HashMap<String, MenuVO> menuCacheById;
    public static HashMap<String, MenuVO> menuCacheByName;
    public static List<String> recentSearches;
    public static List<SubscribePackageMethodVO> subscribePackageMethods;
    public static HashMap<String, String> cachedValueMap;
    public static List<String> cachedKeyList;
    public static List<String> singIpAddresses;
    /**
     * appConfigUrl, singIpRangeUrl and epgTimeJsonUrl are built through server and not from the
     * base URLs, so refreshUrls leaves them alone.
     */
    public static String appConfigUrl;
    public static String configCacheUrl;
    public static String ipRangeCacheUrl;
    public static String pendingUrl;
    public static String pendingPath;
    public static String playbackUrlEndpoint;
    public static String entitlementUrl;
    public static String userSessionUrl;
    public static String searchUrl;
    public static String generateOtpUrl;
    public static String generateOtpByUserIdUrl;
    public static String packagesDataUrl;
    public static String channelDataUrl;
    public static String channelDetailUrl;
    public static String channelDetailDataUrl;
    public static String episodeListUrl;
    public static String itemDetailUrl;
    public static String appUrl;
    public static String packageDetailsUrl;
    public static String packageGroupDetailUrl;
    public static String packageByItemIdUrl;
    public static String packageByUserIdUrl;
    public static String userLibraryUrl;
    public static String recommendedMovieUrl;
    public static String watchHistoryUrl;
    public static String pageUrl;
    public static String singIpRangeUrl;
    public static String logUserActivityUrl;
    public static String loginByUserIdUrl;
    public static String loginUrl;
    public static String redeemPackageUrl;
    public static String deviceRegisterUrl;
    public static String movieRatingUrl;
    public static String updatePdpaUrl;
    public static String assetPositionUrl;
    public static String stopStreamUrl;
    public static String updateEmailUrl;
    public static String verifyOtpUrl;
    public static String userInfoUrl;
    public static String validateEmailUrl;
    public static String updateEmailByUserIdUrl;
    public static String updateEmailByMobileUrl;
    public static String ndpUrl;
    public static String loginByEmailUrl;
    public static String notificationMessagesUrl;
    public static String singNetUrl;
    public static String setR21PinUrl;
    public static String verifyR21PinUrl;
    public static String getR21PinUrl;
    public static String authenticateR21PinUrl;
    public static String epgTimeJsonUrl;
    /**
     * The static block leaves this null while itemsById, packagesById, subscribedPackages and
     * allItems start empty, so readers must handle null here but not for those.
     */
    public static Map<String, List<ProgramVO>> programsByChannel;
    public static Map<String, ItemVO> itemsById;
    public static Map<String, PackageInfoVO> packagesById;
    public static List<SubscribedPackageInfoVO> subscribedPackages;
    public static List<ItemVO> allItems;
    /**
     * Declared as ScreenHandler but filled with a TaskApiRequester while the class loads;
     * DisasterRecoveryHelper sends its messages through this instance.
     */
    public static ScreenHandler dataSource;
    public static FacebookShare networkClient;
    public static io.branch.referral.Branch branchSession;
    public static long lastSyncTimestamp;
    /**
     * The static block sets this to 60000, which is one minute.
     */
    public static int refreshIntervalMs;
    /**
     * All the formats below are created in the static block with the en-SG locale and with the
     * default time zone at that moment. Month names, weekday names and AM/PM markers therefore
     * come from that locale whatever the device language, and a later change of the default zone
     * does not reach these instances; for example, timeFormat12h renders 14:05 as 2:05 followed by
     * the PM marker.
     */
    public static SimpleDateFormat dateTimeFormat;
    public static SimpleDateFormat compactDateFormat;
    public static SimpleDateFormat dayMonthYearFormat;
    /**
     * A separate instance with the same pattern as dateTimeFormat.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat sqlDateTimeFormat;
    public static SimpleDateFormat slashDateTimeAmPmFormat;
    public static SimpleDateFormat minuteDateTimeAmPmFormat;
    public static SimpleDateFormat timeFormat24h;
    public static SimpleDateFormat timeFormat12h;
    public static SimpleDateFormat dayMonthFormat;
    public static SimpleDateFormat dayMonthTimeFormat;
    /**
     * A single S prints the raw millisecond count with no padding, so 5 ms gives .5 and 450 ms
     * gives .450; parsing reads the digits back the same way.
     */
    public static SimpleDateFormat millisDateTimeFormat;
    /**
     * Minutes, seconds and milliseconds run together without separators, for example minute 7,
     * second 3 and 45 ms give 0703045, seven digits in all.
     */
    public static SimpleDateFormat minuteSecondMillisFormat;
    public static SimpleDateFormat isoMinuteFormat;
    public static SimpleDateFormat weekdayFormat;
    /**
     * Uses d, not dd, so day 5 prints as 5 here but as 05 with dayMonthFormat.
     */
    public static SimpleDateFormat shortDayMonthFormat;
    public static SimpleDateFormat timeAmPmFormat;
    /**
     * With a two-digit year, parsing places the year within 80 years before and 20 years after the
     * moment this format was created.
     */
    public static SimpleDateFormat shortSlashDateFormat;
    /**
     * The quoted T is matched as a literal; the pattern has no zone or fraction part, so it writes
     * neither and reads times in the format's own zone.
     */
    public static SimpleDateFormat isoTimestampFormat;
    /**
     * Starts as the loopback address and keeps it until another class assigns a value.
     */
    public static String localIpAddress;

    static {
        if (isDebug) {
            castDataUrl = server("https://mediacdn.example/OTT/json/Page/HomeSZ.json.gz");
        }
        // Every session collection starts empty. resetSession rebuilds the same collections,
        // except singIpAddresses, so keep the two lists in step.
        pendingIdList = new ArrayList<>();
        playbackDomains = new ArrayList<>();
        pendingCodeList = new ArrayList<>();
        cachedStringMap = new HashMap<>();
        cachedNameMap = new HashMap<>();
        menuCacheById = new HashMap<>();
        menuCacheByName = new HashMap<>();
        recentSearches = new ArrayList<>();
        subscribePackageMethods = new ArrayList<>();
        cachedValueMap = new HashMap<>();
        cachedKeyList = new ArrayList<>();
        singIpAddresses = new ArrayList<>();
        // server reads the mioott.server property here while the class loads, so the property must
        // be set before AppConfig is first used for this redirect to apply. updateAppConfigUrl
        // builds the same URL without the ?ran=123 query.
        appConfigUrl = server(isProduction ? "https://appconfig.example/config/AndroidOTTClientConfig_Prod.json?ran=123"
                : "https://appconfig.example/config/AndroidOTTClientConfig_STG.json?ran=123");
        // These start as empty strings rather than null, so string methods called on them do not
        // throw before they are set.
        configCacheUrl = "";
        ipRangeCacheUrl = "";
        pendingUrl = "";
        pendingPath = "";
        // apiBaseUrl has no value yet when this runs, and Java string concatenation turns the null
        // into the text null, for example nullapi/Search; these fields hold usable URLs only after
        // refreshUrls runs with the bases set.
        playbackUrlEndpoint = apiBaseUrl + "api/Playback/GetPlaybackURLFromHOOQ";
        entitlementUrl = apiBaseUrl + "api/Playback/EntitlementByUserId";
        userSessionUrl = apiBaseUrl + "api/Playback/UserSession";
        searchUrl = apiBaseUrl + "api/Search";
        generateOtpUrl = apiBaseUrl + "api/OTP/GenerateOTP";
        generateOtpByUserIdUrl = apiBaseUrl + "api/OTP/GenerateOTPByUserId";
        // cdnBaseUrl is also unset at this point; with isProduction false the path would instead
        // be OTT/json/Page/STG/Packages.json.gz under the same base.
        packagesDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/Packages.json.gz" : "OTT/json/Page/STG/Packages.json.gz");
        channelDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/Channel.json.gz" : "OTT/json/Page/STG/Channel.json.gz");
        channelDetailUrl = apiBaseUrl + "api/Channel/ChannelDetail";
        channelDetailDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/ChannelDetail.json.gz" : "OTT/json/Page/STG/ChannelDetail.json.gz");
        episodeListUrl = apiBaseUrl + "api/SVOD/EpisodeList";
        itemDetailUrl = apiBaseUrl + "api/SVOD/ItemDetailById";
        appUrl = apiBaseUrl + "api/App";
        packageDetailsUrl = apiBaseUrl + "api/Package/PackageDetails";
        packageGroupDetailUrl = apiBaseUrl + "api/Package/PackageGroupDetail";
        packageByItemIdUrl = apiBaseUrl + "api/Package/PackageByItemId";
        packageByUserIdUrl = apiBaseUrl + "api/Package/PackageByUserId";
        userLibraryUrl = apiBaseUrl + "api/User/GetUserLibrary";
        recommendedMovieUrl = apiBaseUrl + "api/Recommended/Movie";
        watchHistoryUrl = apiBaseUrl + "api/User/WatchHistory";
        pageUrl = apiBaseUrl + "api/Page/CAST";
        castDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/Cast.json.gz" : "OTT/json/Page/STG/Cast.json.gz");
        singIpRangeUrl = server("https://appconfig.example/config/SingIpRange.json.gz");
        logUserActivityUrl = apiBaseUrl + "ServiceLogUserActivity.aspx";
        loginByUserIdUrl = apiBaseUrl + "api/SSO/LoginByUserId";
        loginUrl = apiBaseUrl + "api/Login";
        redeemPackageUrl = apiBaseUrl + "ServiceRedeemPackage.aspx";
        deviceRegisterUrl = apiBaseUrl + "api/Device/Register";
        movieRatingUrl = apiBaseUrl + "api/SVOD/MovieRating";
        updatePdpaUrl = apiBaseUrl + "api/User/UpdatePDPA";
        assetPositionUrl = apiBaseUrl + "api/Playback/AssetPositionByUserId";
        stopStreamUrl = apiBaseUrl + "api/Playback/StopStreamByUserId";
        updateEmailUrl = apiBaseUrl + "ServiceUpdateEmailByUserID.aspx";
        verifyOtpUrl = apiBaseUrl + "api/OTP/VerifyOTP";
        userInfoUrl = apiBaseUrl + "api/User/UserInfo";
        validateEmailUrl = apiBaseUrl + "api/User/ValidateEmailByUserId";
        updateEmailByUserIdUrl = apiBaseUrl + "api/User/UpdateEmailByUserId";
        updateEmailByMobileUrl = apiBaseUrl + "api/User/UpdateEmailByMobileNo";
        ndpUrl = apiBaseUrl + "api/Service/NDP";
        loginByEmailUrl = apiBaseUrl + "api/Login/LoginByEmail";
        notificationMessagesUrl = apiBaseUrl + "api/Notification/MessageByUserId";
        singNetUrl = apiBaseUrl + "api/Service/SingNet";
        setR21PinUrl = apiBaseUrl + "api/User/SetR21PIN";
        verifyR21PinUrl = apiBaseUrl + "api/User/VerifyR21PinWithOTP";
        getR21PinUrl = apiBaseUrl + "api/User/GetUserR21PIN";
        authenticateR21PinUrl = apiBaseUrl + "api/User/AuthenticateUserR21PIN";
        epgTimeJsonUrl = server("http://mediacdn.example/EPGTimeJson/");
        programsByChannel = null;
        itemsById = new HashMap<>();
        packagesById = new HashMap<>();
        subscribedPackages = new ArrayList<>();
        allItems = new ArrayList<>();
        dataSource = new TaskApiRequester();
        networkClient = new FacebookShare();
        branchSession = null;
        lastSyncTimestamp = 0L;
        refreshIntervalMs = 60000;
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en", "SG"));
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", new Locale("en", "SG"));
        dayMonthYearFormat = new SimpleDateFormat("dd MMM yyyy", new Locale("en", "SG"));
        sqlDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en", "SG"));
        slashDateTimeAmPmFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aaa", new Locale("en", "SG"));
        minuteDateTimeAmPmFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm aaa", new Locale("en", "SG"));
        timeFormat24h = new SimpleDateFormat("HH:mm", new Locale("en", "SG"));
        timeFormat12h = new SimpleDateFormat("h:mm aaa", new Locale("en", "SG"));
        dayMonthFormat = new SimpleDateFormat("dd MMM", new Locale("en", "SG"));
        dayMonthTimeFormat = new SimpleDateFormat("dd MMM hh:mm aaa", new Locale("en", "SG"));
        millisDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", new Locale("en", "SG"));
        minuteSecondMillisFormat = new SimpleDateFormat("mmssSSS", new Locale("en", "SG"));
        isoMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("en", "SG"));
        weekdayFormat = new SimpleDateFormat("E", new Locale("en", "SG"));
        shortDayMonthFormat = new SimpleDateFormat("d MMM", new Locale("en", "SG"));
        timeAmPmFormat = new SimpleDateFormat("hh:mm aaa", new Locale("en", "SG"));
        shortSlashDateFormat = new SimpleDateFormat("dd/MM/yy", new Locale("en", "SG"));
        isoTimestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en", "SG"));
        localIpAddress = "127.0.0.1";
    }

    /**
     * getValue returns each constant's string, which can differ from its name: TV_SERIES holds TV
     * SERIES with a space, and EXTERNAL holds EXTERNAL APPLICATION.
     */
    public enum CarouselItemType {
        CHANNEL("CHANNEL"),
        PACKAGE("PACKAGE"),
        SERIES("SERIES"),
        TV_SERIES("TV SERIES"),
        MOVIES("MOVIES"),
        MOVIE("MOVIE"),
        EXTERNAL("EXTERNAL APPLICATION"),
        CAROUSEL_BANNER("CAROUSEL BANNER");
        private String value;

        CarouselItemType(String str) {
            this.value = str;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * These values use mixed case, unlike CarouselItemType: MOVIES here holds Movie, while
     * CarouselItemType.MOVIES holds MOVIES, so an exact string comparison with one enum's values
     * will not match the other's.
     */
    public enum ContentType {
        TVSERIES("Tv Series"),
        MOVIES("Movie"),
        KIDS("Kids"),
        CHANNEL("CHANNEL"),
        EXTERNAL("External Application"),
        UNKNOWN("UNKNOWN");
        private String value;

        ContentType(String str) {
            this.value = str;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum DeviceType {
        MOB("MOB"),
        TAB("TAB"),
        STB("STB");
        private String value;

        DeviceType(String str) {
            this.value = str;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * SINGLETV carries PT, so valueOf on a getValue string throws IllegalArgumentException for
     * that constant; mapping back from stored strings has to compare against getValue.
     */
    public enum LoginType {
        EMAIL("EMAIL"),
        FIBRE("FIBRE"),
        MSISDN("MSISDN"),
        SINGLETV("PT");
        private String value;

        LoginType(String str) {
            this.value = str;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Each collection is replaced by a new empty one rather than cleared, so a caller still
     * holding an old list or map keeps its old contents. sessionPrefs, itemsById, packagesById,
     * subscribedPackages and allItems are not reset.
     */
    public static void resetSession(PrefManager sharedPrefs) {
        AppConfig.pendingIdList = new ArrayList<>();
        AppConfig.playbackDomains = new ArrayList<>();
        AppConfig.pendingCodeList = new ArrayList<>();
        AppConfig.cachedStringMap = new HashMap<>();
        AppConfig.cachedNameMap = new HashMap<>();
        AppConfig.menuCacheById = new HashMap<>();
        AppConfig.menuCacheByName = new HashMap<>();
        AppConfig.recentSearches = new ArrayList<>();
        AppConfig.subscribePackageMethods = new ArrayList<>();
        AppConfig.cachedValueMap = new HashMap<>();
        AppConfig.cachedKeyList = new ArrayList<>();
        // userInfoBean is dropped only after clearUserPrefs returns, so if that call throws,
        // isUserLoggedIn still reports true.
        CommonUtils.clearUserPrefs(sharedPrefs);
        userInfoBean = null;
    }

    /**
     * Reads only userInfoBean; the isLoggedIn flag and userInfo are not consulted, so either can
     * disagree with this result.
     */
    public static boolean isUserLoggedIn() {
        return userInfoBean != null;
    }

    /**
     * Rebuilds the endpoint URLs from the current API and CDN base URLs.
     */
    public static void refreshUrls() {
        // Call this after apiBaseUrl or cdnBaseUrl is assigned and again after isProduction
        // changes. It rebuilds every base-derived URL that the static block sets and none of the
        // URLs built through server.
        playbackUrlEndpoint = apiBaseUrl + "api/Playback/GetPlaybackURLFromHOOQ";
        entitlementUrl = apiBaseUrl + "api/Playback/EntitlementByUserId";
        userSessionUrl = apiBaseUrl + "api/Playback/UserSession";
        searchUrl = apiBaseUrl + "api/Search";
        generateOtpUrl = apiBaseUrl + "api/OTP/GenerateOTP";
        generateOtpByUserIdUrl = apiBaseUrl + "api/OTP/GenerateOTPByUserId";
        // isProduction is read on each call, so switching it and calling again moves
        // packagesDataUrl, castDataUrl, channelDataUrl and channelDetailDataUrl between the plain
        // and STG folders.
        packagesDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/Packages.json.gz" : "OTT/json/Page/STG/Packages.json.gz");
        episodeListUrl = apiBaseUrl + "api/SVOD/EpisodeList";
        itemDetailUrl = apiBaseUrl + "api/SVOD/ItemDetailById";
        appUrl = apiBaseUrl + "api/App";
        packageDetailsUrl = apiBaseUrl + "api/Package/PackageDetails";
        packageGroupDetailUrl = apiBaseUrl + "api/Package/PackageGroupDetail";
        packageByItemIdUrl = apiBaseUrl + "api/Package/PackageByItemId";
        packageByUserIdUrl = apiBaseUrl + "api/Package/PackageByUserId";
        userLibraryUrl = apiBaseUrl + "api/User/GetUserLibrary";
        recommendedMovieUrl = apiBaseUrl + "api/Recommended/Movie";
        castDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/Cast.json.gz" : "OTT/json/Page/STG/Cast.json.gz");
        logUserActivityUrl = apiBaseUrl + "ServiceLogUserActivity.aspx";
        loginByUserIdUrl = apiBaseUrl + "api/SSO/LoginByUserId";
        loginUrl = apiBaseUrl + "api/Login";
        redeemPackageUrl = apiBaseUrl + "ServiceRedeemPackage.aspx";
        deviceRegisterUrl = apiBaseUrl + "api/Device/Register";
        movieRatingUrl = apiBaseUrl + "api/SVOD/MovieRating";
        assetPositionUrl = apiBaseUrl + "api/Playback/AssetPositionByUserId";
        stopStreamUrl = apiBaseUrl + "api/Playback/StopStreamByUserId";
        updateEmailUrl = apiBaseUrl + "ServiceUpdateEmailByUserID.aspx";
        verifyOtpUrl = apiBaseUrl + "api/OTP/VerifyOTP";
        pageUrl = apiBaseUrl + "api/Page/CAST";
        watchHistoryUrl = apiBaseUrl + "api/User/WatchHistory";
        updatePdpaUrl = apiBaseUrl + "api/User/UpdatePDPA";
        validateEmailUrl = apiBaseUrl + "api/User/ValidateEmailByUserId";
        updateEmailByMobileUrl = apiBaseUrl + "api/User/UpdateEmailByMobileNo";
        updateEmailByUserIdUrl = apiBaseUrl + "api/User/UpdateEmailByUserId";
        channelDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/Channel.json.gz" : "OTT/json/Page/STG/Channel.json.gz");
        channelDetailUrl = apiBaseUrl + "api/Channel/ChannelDetail";
        channelDetailDataUrl = cdnBaseUrl + (isProduction ? "OTT/json/Page/ChannelDetail.json.gz" : "OTT/json/Page/STG/ChannelDetail.json.gz");
        userInfoUrl = apiBaseUrl + "api/User/UserInfo";
        ndpUrl = apiBaseUrl + "api/Service/NDP";
        loginByEmailUrl = apiBaseUrl + "api/Login/LoginByEmail";
        notificationMessagesUrl = apiBaseUrl + "api/Notification/MessageByUserId";
        singNetUrl = apiBaseUrl + "api/Service/SingNet";
        setR21PinUrl = apiBaseUrl + "api/User/SetR21PIN";
        verifyR21PinUrl = apiBaseUrl + "api/User/VerifyR21PinWithOTP";
        getR21PinUrl = apiBaseUrl + "api/User/GetUserR21PIN";
        authenticateR21PinUrl = apiBaseUrl + "api/User/AuthenticateUserR21PIN";
    }

    /**
     * Points a fixed URL at the replacement backend when the system property mioott.server is set
     * (e.g. http://127.0.0.1:8420/): its scheme and host give way to that value, its path and query
     * stay. Unset, the URL is returned as it is.
     */
    public static String server(String url) {
        // The property is read on every call rather than cached, so setting or clearing it affects
        // the next URL this builds.
        String base = System.getProperty("mioott.server");
        if (base == null || base.isEmpty()) return url;
        int path = url.indexOf('/', url.indexOf("://") + 3);
        // The regex trims any run of trailing slashes on base to one, and adds one when there is
        // none, so a base with zero, one or two trailing slashes gives a single slash before the
        // kept path.
        return base.replaceFirst("/*$", "/") + (path < 0 ? "" : url.substring(path + 1));
    }

    /**
     * Sets the client config URL for the current environment, without a query string.
     */
    public static void updateAppConfigUrl() {
        // server is consulted again here, so this URL follows the property's current value rather
        // than its value when the class loaded.
        appConfigUrl = server(isProduction ? "https://appconfig.example/config/AndroidOTTClientConfig_Prod.json"
                : "https://appconfig.example/config/AndroidOTTClientConfig_STG.json");
    }
}
