/*
 * Builds the parameter Bundles for analytics events. Each bundle starts from a session-status base
 * taken from the logged-in user in AppConfig, the configuration flags and the current network, and
 * the caller's attributes are then written on top. Subscription titles are joined into
 * comma-separated chunks, kept within 100 characters where the titles allow, before
 * SessionStatusEvents assembles the base. Logging and normalisation are delegated to the
 * AnalyticsHelper singleton, and the nested classes hold the event-name strings callers pass to
 * logEvent.
 */
package com.fennofen.mioott.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennofen.mioott.analytics.event.SessionStatusEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamsBuilder {
    private Context context;
    private static ParamsBuilder instance;

    /**
     * Public, so instances besides the shared one can be made; each reads the application context,
     * so OttApplication must already be set up.
     */
    public ParamsBuilder() {
        context = OttApplication.getInstance().getApplicationContext();
    }

    public static ParamsBuilder getInstance() {
        return instance = (instance == null) ? new ParamsBuilder() : instance;
    }

    /**
     * The base is rebuilt on every call, so it reflects user and network state at that moment.
     * Attribute entries are written after it, so an attribute with the same key as a base
     * parameter replaces that parameter.
     */
    public Bundle buildBundle(HashMap<String, Object> attribute) {
        // Logic for base parameter bundle
        Bundle baseParams = buildBaseBundle();

        // Building event attributes
        if (attribute != null) {
            Set<Map.Entry<String, Object>> entrySet = attribute.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // Integer values are stored as ints and everything else is cast to String, so
                // values must be Integer or String. Another type such as Long fails the cast with
                // a ClassCastException, while a null value is stored as a null string.
                if (entry.getValue() instanceof Integer) {
                    baseParams.putInt(entry.getKey(), (int)entry.getValue());
                } else {
                    baseParams.putString(entry.getKey(), (String)entry.getValue());
                }
            }
        }

        return baseParams;
    }

    private Bundle buildBaseBundle() {
        // Counts as logged in whenever a user object is present in AppConfig, with or without
        // subscriptions.
        Boolean isLoggedIn = false;
        int numOfSubs = 0;
        ArrayList<String> titleList = new ArrayList<>();
        if (AppConfig.userInfoBean != null) {
            isLoggedIn = true;
        }
        if (AppConfig.userInfoBean != null && AppConfig.userInfoBean.getSubscriptionInfo() != null) {
            numOfSubs = AppConfig.userInfoBean.getSubscriptionInfo().size();
        }
        // Chunks are built only when at least one subscription exists; otherwise an empty list is
        // passed on.
        if (numOfSubs > 0) {
            titleList = buildTitleChunks(AppConfig.userInfoBean.getSubscriptionInfo());
        }
        Boolean cacheEnabled = AppConfig.isCacheEnabled;
        Boolean analytics = AppConfig.isAnalyticsEnabled;
        Boolean inbox = AppConfig.isNotificationShown;
        // True only when CommonUtils.getNetworkType returns 0.
        Boolean isMobileData = CommonUtils.getNetworkType(context) == 0;
        String operatorName = CommonUtils.getOperatorName(context);
        // A null operator name becomes an empty string, so the status bundle never receives null
        // for it.
        operatorName = (operatorName == null) ? "" : operatorName;

        return SessionStatusEvents.createStatusBundle(numOfSubs, titleList, cacheEnabled, analytics, inbox, isLoggedIn, isMobileData, operatorName);
    }

    /**
     * Both normalisers apply the same rule, e.g. "Sports Pack" becomes "sportspack".
     */
    public static String normalizeKey(String key) {
        return AnalyticsHelper.getInstance().normalize(key);
    }

    public static String normalizeValue(String value) {
        return AnalyticsHelper.getInstance().normalize(value);
    }

    /**
     * Joins non-empty titles with commas and starts a new chunk when adding a title would push the
     * running string past 100 characters. titleStr and chunkStr grow together, and the length of
     * titleStr decides the split. Example: titles of 60 and 50 characters give a 111-character
     * join, so the 60-character title is emitted as one chunk and the 50-character title starts
     * the next, which the check after the loop adds.
     */
    private static ArrayList<String> buildTitleChunks(List<SubscribedPackageInfoVO> titles) {
        ArrayList<String> titleChunks = new ArrayList<>();
        String titleStr = "";
        String chunkStr = "";
        for (int i=0; i < titles.size(); i++) {
            String title = titles.get(i).getTitle();
            // Null or empty titles are skipped and add no separator.
            if (!TextUtils.isEmpty(title)) {
                titleStr = (titleStr.equalsIgnoreCase("")) ? titleStr + title : titleStr + "," + title;
                if (titleStr.length() <= 100) {
                    chunkStr = (chunkStr.equalsIgnoreCase("")) ? chunkStr + title : chunkStr + "," + title;
                } else {
                    titleChunks.add(chunkStr);
                    // Start a new chunk
                    titleStr = title;
                    chunkStr = title;
                }
            }
        }

        // Add the last chunk, even when the last title is empty
        if (!chunkStr.isEmpty()) {
            titleChunks.add(chunkStr);
        }

        return titleChunks;
    }

    /**
     * Sends the event through AnalyticsHelper, which drops it when the name is empty, the bundle
     * is null or AppConfig.isNotificationEnabled is false.
     */
    public void logEvent(String event, Bundle parameters) {
        AnalyticsHelper.getInstance().logEvent(event, parameters);
    }

    /**
     * These pieces are combined into EventNames when that class is initialised. The fields are
     * mutable statics, so changing one later does not alter names already built.
     */
    public static class EventPrefix {
        public static String homePrefix = "home";
        public static String homepagePrefix = "homepage";

        public static String swimlanesSuffix = "_swimlanes";
    }

    public static class EventNames {
        /**
         * Gives "home_swimlanes". The banner and categories names follow the same prefix pattern.
         */
        public static String homeSwimlanes = EventPrefix.homePrefix + EventPrefix.swimlanesSuffix;
        public static String homeBanner = EventPrefix.homePrefix + "_banner";
        public static String homeCategories = EventPrefix.homePrefix + "_categories";

        public static String menuOpen = "menu_open";
        public static String menuLogout = "menu_logout";
        public static String menuLogin = "menu_login";
        public static String loginSuccess = "login_success";
        public static String loginFail = "login_fail";
        public static String menuSwitchAccount = "menu_switchaccount";
        public static String menuMySubscriptions = "menu_mysubscriptions";
        public static String menuMySubscriptionsDetails = "menu_mysubscriptions_details";

        public static String menuMyDownloads = "menu_mydownloads";
        public static String menuMyDownloadsDownloadPause = "menu_mydownloads_download_pause";
        public static String menuMyDownloadsDownloadResume = "menu_mydownloads_download_resume";
        public static String menuMyDownloadsDownloadStop = "menu_mydownloads_download_stop";
        public static String menuMyDownloadsVideoPlay = "menu_mydownloads_video_play";
        public static String menuMyDownloadsVideoTrash = "menu_mydownloads_video_trash";

        public static String menuPasswordAdmin = "menu_passwordadmin";
        public static String menuPasswordAdminSubmit = "menu_passwordadmin_submit";
        public static String menuParentalPin = "menu_parentalpin";
        public static String menuParentalPinSet = "menu_parentalpin_set";
        public static String menuLinkTv = "menu_linktv";
        public static String menuLinkTvConnect = "menu_linktv_connect";
        public static String menuInbox = "menu_inbox";
        public static String menuInboxReadMessage = "menu_inbox_readmessage";
        public static String pushNotificationRead = "pushnotification_read";

        public static String menuToggleMobileData = "menu_toggle_mobiledata";
        public static String menuToggleNotification = "menu_toggle_notification";
        public static String menuFaq = "menu_faq";
        public static String menuTnc = "menu_tnc";
        public static String menuPdpa = "menu_pdpa";
        public static String menuAbout = "menu_about";

        public static String packDetailPage = "pack_detailpage";
        public static String packSubscribePopup = "pack_subscribe_popup";
        public static String packSubscribeIframe = "pack_subscribe_iframe";

        public static String liveTvWatchTv = "livetv_watch_tv";
        public static String liveTvChangeChannelUpDown = "livetv_changechannel_updown";
        public static String liveTvChangeChannelNumber = "livetv_changechannel_number";
        public static String liveTvChannelBurger = "livetv_channel_burger";
        public static String channelPlayerError = "channel_player_error";

        public static String featuresBigScreen = "features_bigscreen";
        public static String thirdPartyApp = "thirdpartyapp";

        public static String svodDetailPage = "svod_detailpage";
        public static String playSvodVideo = "svod_play_video";
        public static String rateSvod = "rate_svod";
        public static String recommendations = "recommendations";
        public static String shareSvod = "share_svod";

        public static String searchButton = "search_button";
        public static String searchResultSelect = "search_result_select";
    }
}
