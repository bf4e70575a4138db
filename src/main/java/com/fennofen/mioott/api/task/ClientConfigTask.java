/*
 * Downloads the client configuration JSON from AppConfig.appConfigUrl on a background thread and
 * copies its values into static AppConfig fields, ExoplayerView playback constants and one
 * PrefManager entry. doInBackground fetches the text, then parseConfig walks the top-level keys in
 * a fixed order. It first hands the URL prefix block to parseUrlConfig and then calls
 * AppConfig.refreshUrls. All results land in shared static state, and they are complete only once
 * onPostExecute has fired the callback on the main thread. A failure at any step stops parsing
 * there, so earlier values stay applied and later ones are untouched.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alsavio.ExoplayerView;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ConfigKey;
import com.fennofen.mioott.model.AppVersionVO;
import com.fennofen.mioott.model.DisasterRecoveryInfoVO;
import com.fennofen.mioott.model.MaintenanceInfoVO;
import com.fennofen.mioott.model.SubscribePackageMethodVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As with any AsyncTask, an instance runs once. There is no result value, so callers learn only
 * that the work finished.
 */
public class ClientConfigTask extends AsyncTask<Void, Void, Void> {

    private static String TAG = ClientConfigTask.class.getCanonicalName();

    private ResultCallback callback;
    private PrefManager prefManager;
    public ClientConfigTask(ResultCallback callback, Context context) {
        this.callback = callback;
        prefManager = PrefManager.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * An IOException is logged and swallowed, which leaves the response null. parseConfig is still
     * called with null and applies nothing, because its own checks and catch stop it, so the task
     * never ends with an exception.
     */
    @Override
    protected Void doInBackground(Void... params) {
        String clientConfigResponse = null;

        try {
            clientConfigResponse = CommonUtils.fetchUrlContent(AppConfig.appConfigUrl, "", true, true);
            // The raw response is logged only when AppConfig.requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                android.util.Log.d(TAG, "Get Client Config() response = " + clientConfigResponse);
            }
        } catch (IOException e) {
            android.util.Log.e(TAG, TAG, e);
        }

        parseConfig(clientConfigResponse);

        return null;
    }

    /**
     * Always reports success with a null argument, even when the fetch or parse failed, so the
     * callback sees the same outcome either way. It runs on the main thread after parseConfig has
     * returned.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        callback.onSuccess(aVoid);
    }

    /**
     * Applies the response section by section. Sections read with getJSONObject or getJSONArray
     * throw when the key is missing or has the wrong type, and the single outer catch then ends
     * the method. Every later section is skipped, while writes made earlier stay in place.
     * Sections guarded by has() are optional and keep the prior values when their key is absent.
     */
    private void parseConfig(String response) {

        try {
            JSONObject jsonConfigResult = new JSONObject(response);
            if (response != null && response.length() > 0) {
                // Get Api Url
                JSONObject jsonApiUrls = jsonConfigResult.optJSONObject(ConfigKey.URL_PREFIX.getValue());
                // This order puts the values written by parseUrlConfig in place before
                // AppConfig.refreshUrls runs. If the URL_PREFIX object or its inner PREFIX object
                // is missing, optJSONObject returns null, the call throws, and no section after it
                // is applied.
                parseUrlConfig(jsonApiUrls.optJSONObject(ConfigKey.UrlPrefixConfig.PREFIX.getValue()));
                AppConfig.refreshUrls();

                JSONArray clientParametersArray = jsonConfigResult.getJSONArray(ConfigKey.SPLASH_IMAGE.getValue());

                for (int i = 0; i < clientParametersArray.length(); i++) {

                    JSONObject clientParameter = clientParametersArray.getJSONObject(i);
                }

                // Both playback values arrive as strings and are parsed to int before they
                // overwrite the ExoplayerView statics. A non-numeric value such as "2s" throws
                // NumberFormatException, which aborts the rest of parseConfig instead of falling
                // back to a default.
                if (jsonConfigResult.has(ConfigKey.DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS.getValue())) {
                    String delay = jsonConfigResult.optString(ConfigKey.DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS.getValue());
                    int delayTime = Integer.parseInt(delay);
                    Logger.log("delayTime:"+delayTime);
                    ExoplayerView.DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS = delayTime;
                }
                if (jsonConfigResult.has(ConfigKey.DEFAULT_BUFFER_FOR_PLAYBACK_MS.getValue())) {
                    String playbackTime = jsonConfigResult.optString(ConfigKey.DEFAULT_BUFFER_FOR_PLAYBACK_MS.getValue());
                    int playTime = Integer.parseInt(playbackTime);
                    Logger.log("playbackTime:"+playTime);
                    ExoplayerView.DEFAULT_BUFFER_FOR_PLAYBACK_MS = playTime;
                }

                // Each entry adds to either list on its own, so an entry with only a name adds to
                // pendingCodeList but not to pendingIdList, and the two lists need not line up by
                // index. Values are appended to whatever the static lists already hold.
                JSONArray pendingIds = jsonConfigResult.getJSONArray(ConfigKey.CATEGORY_PACKAGE.getValue());
                if (pendingIds != null && pendingIds.length() > 0) {
                    for (int i = 0; i < pendingIds.length(); i++) {
                        JSONObject pendignId = pendingIds.getJSONObject(i);
                        if (pendignId.has(ConfigKey.SubPageConfig.SUBPAGE_ID.getValue())) {
                            AppConfig.pendingIdList.add(pendignId.optString(ConfigKey.SubPageConfig.SUBPAGE_ID.getValue()));
                        }
                        if (pendignId.has(ConfigKey.SubPageConfig.SUBPAGE_NAME.getValue())) {
                            AppConfig.pendingCodeList.add(pendignId.optString(ConfigKey.SubPageConfig.SUBPAGE_NAME.getValue()));
                        }
                    }
                }

                // Only keys that are present overwrite AppConfig.lastError and lastSearchQuery;
                // absent keys leave those fields as they were.
                JSONObject connviaInfo = jsonConfigResult.getJSONObject(ConfigKey.CONVIVA.getValue());
                if (connviaInfo != null) {
                    if (connviaInfo.has(ConfigKey.ConvivaConfig.CONVIVA_KEY.getValue())) {
                        AppConfig.lastError = connviaInfo.optString(ConfigKey.ConvivaConfig.CONVIVA_KEY.getValue());
                    }
                    if (connviaInfo.has(ConfigKey.ConvivaConfig.GATEWAY.getValue())) {
                        AppConfig.lastSearchQuery = connviaInfo.optString(ConfigKey.ConvivaConfig.GATEWAY.getValue());
                    }
                }
                // Whenever this object is present, a fresh AppVersionVO replaces
                // AppConfig.appVersionInfo. Fields missing from the JSON therefore fall back to
                // the VO's defaults rather than keeping values from an earlier run.
                JSONObject updateInfo = jsonConfigResult.getJSONObject(ConfigKey.APP_VERSION_INFO.getValue());
                AppVersionVO updateInfoAppVersion = new AppVersionVO();
                if (updateInfo != null) {
                    if (updateInfo.has(ConfigKey.AppVersionConfig.VERSION_CODE.getValue())) {
                        updateInfoAppVersion.setVersionCode(updateInfo.optInt(ConfigKey.AppVersionConfig.VERSION_CODE.getValue()));
                    }
                    if (updateInfo.has(ConfigKey.AppVersionConfig.VERSION_NAME.getValue())) {
                        updateInfoAppVersion.setVersionName(updateInfo.optString(ConfigKey.AppVersionConfig.VERSION_NAME.getValue()));
                    }
                    if (updateInfo.has(ConfigKey.AppVersionConfig.FORCE_UPDATE.getValue())) {
                        updateInfoAppVersion.setForceUpdate(updateInfo.optBoolean(ConfigKey.AppVersionConfig.FORCE_UPDATE.getValue()));
                    }
                    if (updateInfo.has(ConfigKey.AppVersionConfig.APK_URL.getValue())) {
                        updateInfoAppVersion.setApkURL(updateInfo.optString(ConfigKey.AppVersionConfig.APK_URL.getValue()));
                    }
                    if (updateInfo.has(ConfigKey.AppVersionConfig.SPLASH_SCREEN_URL.getValue())) {
                        updateInfoAppVersion.setSplashScreenURL(updateInfo.optString(ConfigKey.AppVersionConfig.SPLASH_SCREEN_URL.getValue()));
                    }
                    AppConfig.appVersionInfo = updateInfoAppVersion;
                }

                // This block is optional, unlike the version block. Without the key,
                // AppConfig.maintenanceInfo keeps its previous object; with it, a new VO replaces
                // that object and the show flag is stored as the raw string.
                if (jsonConfigResult.has(ConfigKey.MAINTENANCE_INFO.getValue())) {
                    JSONObject maintenanceInfo = jsonConfigResult.getJSONObject(ConfigKey.MAINTENANCE_INFO.getValue());
                    MaintenanceInfoVO maintenanceInfoVo = new MaintenanceInfoVO();
                    if (maintenanceInfo != null) {
                        if (maintenanceInfo.has(ConfigKey.MaintenanceConfig.SHOW_MAINTENANCE_PAGE.getValue())) {
                            maintenanceInfoVo.setShowMaintenancePage(maintenanceInfo.optString(ConfigKey.MaintenanceConfig.SHOW_MAINTENANCE_PAGE.getValue()));
                        }
                        if (maintenanceInfo.has(ConfigKey.MaintenanceConfig.TITLE.getValue())) {
                            maintenanceInfoVo.setTitle(maintenanceInfo.optString(ConfigKey.MaintenanceConfig.TITLE.getValue()));
                        }
                        if (maintenanceInfo.has(ConfigKey.MaintenanceConfig.MESSAGE.getValue())) {
                            maintenanceInfoVo.setMessage(maintenanceInfo.optString(ConfigKey.MaintenanceConfig.MESSAGE.getValue()));
                        }
                        AppConfig.maintenanceInfo = maintenanceInfoVo;
                    }
                }

                // Same optional pattern as maintenance: when the key is present it replaces
                // AppConfig.disasterRecoveryInfo entirely, and when it is absent the old value
                // stays.
                if (jsonConfigResult.has(ConfigKey.DISASTER_RECOVERY_INFO.getValue())) {
                    JSONObject disasterRecoveryInfo = jsonConfigResult.getJSONObject(ConfigKey.DISASTER_RECOVERY_INFO.getValue());
                    DisasterRecoveryInfoVO disasterRecoveryInfoVO = new DisasterRecoveryInfoVO();
                    if (disasterRecoveryInfo != null) {
                        if (disasterRecoveryInfo.has(ConfigKey.FeatureFlagConfig.ENABLE_DR_MODE.getValue())) {
                            disasterRecoveryInfoVO.setEnableDRMode(disasterRecoveryInfo.optString(ConfigKey.FeatureFlagConfig.ENABLE_DR_MODE.getValue()));
                        }
                        if (disasterRecoveryInfo.has(ConfigKey.FeatureFlagConfig.CHANNEL_API.getValue())) {
                            disasterRecoveryInfoVO.setChannelAPI(disasterRecoveryInfo.optString(ConfigKey.FeatureFlagConfig.CHANNEL_API.getValue()));
                        }
                        AppConfig.disasterRecoveryInfo = disasterRecoveryInfoVO;
                    }
                }

                // Domains are appended in array order. Entries without the DOMAIN key are skipped,
                // but an empty string value is still added.
                JSONArray playbackDomains = jsonConfigResult.getJSONArray(ConfigKey.PLAYBACK_DOMAINS.getValue());
                if (playbackDomains != null && playbackDomains.length() > 0) {
                    for (int i = 0; i < playbackDomains.length(); i++) {
                        JSONObject playbackDomain = playbackDomains.getJSONObject(i);
                        if (playbackDomain.has(ConfigKey.DomainConfig.DOMAIN.getValue())) {
                            AppConfig.playbackDomains.add(playbackDomain.optString(ConfigKey.DomainConfig.DOMAIN.getValue()));
                        }
                    }
                }

                // Each vendor entry feeds up to three collections keyed by its lowercased vendor
                // code. Deep linking equal to "true" in any case puts the code into
                // recentSearches. A non-empty ribbon maps code to ribbon in cachedValueMap. A
                // non-empty orientation maps code to orientation in sessionPrefs, but only when
                // the code itself is non-empty. For example, vendor code "ABC" with ribbon "New"
                // stores "abc" -> "new". Without a vendor code, the first two collections still
                // use the empty string as the code.
                JSONArray vendorenablesArray = jsonConfigResult.getJSONArray(ConfigKey.CONTENT_PROVIDER.getValue());
                for (int i = 0; i < vendorenablesArray.length(); i++) {
                    JSONObject vendorenable = vendorenablesArray.getJSONObject(i);
                    if (vendorenable.has(ConfigKey.RibbonConfig.DEEP_LINKING.getValue())) {
                        if (vendorenable.optString(ConfigKey.RibbonConfig.DEEP_LINKING.getValue()).equalsIgnoreCase("true")) {
                            AppConfig.recentSearches.add(vendorenable.optString(ConfigKey.RibbonConfig.VENDOR_CODE.getValue(), "").toLowerCase());
                        }
                    }
                    if (vendorenable.has(ConfigKey.RibbonConfig.RIBBON.getValue())) {
                        if(!vendorenable.optString(ConfigKey.RibbonConfig.RIBBON.getValue()).isEmpty()) {
                            AppConfig.cachedValueMap.put(vendorenable.optString(ConfigKey.RibbonConfig.VENDOR_CODE.getValue(), "").toLowerCase(), vendorenable.optString(ConfigKey.RibbonConfig.RIBBON.getValue(), "").toLowerCase());
                        }
                    }
                    if (vendorenable.has(ConfigKey.RibbonConfig.VENDOR_CODE.getValue())) {
                        if (!vendorenable.optString(ConfigKey.RibbonConfig.VENDOR_CODE.getValue()).isEmpty()) {
                            if (vendorenable.has(ConfigKey.RibbonConfig.IMAGE_ORIENTATION.getValue())) {
                                if(!vendorenable.optString(ConfigKey.RibbonConfig.IMAGE_ORIENTATION.getValue()).isEmpty()) {
                                    AppConfig.sessionPrefs.put(vendorenable.optString(ConfigKey.RibbonConfig.VENDOR_CODE.getValue(), "").toLowerCase(), vendorenable.optString(ConfigKey.RibbonConfig.IMAGE_ORIENTATION.getValue(), "").toLowerCase());
                                }
                            }
                        }
                    }
                }

                // Every array element yields one SubscribePackageMethodVO appended to
                // AppConfig.subscribePackageMethods. A missing method or message becomes an empty
                // string, and the method is lowercased.
                JSONArray subscribePackagemethodsArray = jsonConfigResult.getJSONArray(ConfigKey.SUBSCRIBE_PACKAGE_THROUGH.getValue());
                for (int i = 0; i < subscribePackagemethodsArray.length(); i++) {
                    JSONObject subscribePackageMethod = subscribePackagemethodsArray.getJSONObject(i);
                    SubscribePackageMethodVO subscribePackageMethodVo = new SubscribePackageMethodVO();
                    subscribePackageMethodVo.setMethod(subscribePackageMethod.optString(ConfigKey.HttpMethodConfig.METHOD.getValue(),"").toLowerCase());
                    subscribePackageMethodVo.setMessage(subscribePackageMethod.optString(ConfigKey.HttpMethodConfig.MESSAGE.getValue(), ""));
                    // The dial map collects subscriber -> number pairs from all elements, and a
                    // repeated subscriber keeps the last number. setDialList is reached only for a
                    // non-empty array, so an empty dial array leaves the VO's dial list unset.
                    if (subscribePackageMethod.has(ConfigKey.HttpMethodConfig.DIAL.getValue())) {
                        JSONArray dialList = subscribePackageMethod.optJSONArray(ConfigKey.HttpMethodConfig.DIAL.getValue());

                        Map<String, String> dials = new HashMap<>();
                        for (int j = 0; j < dialList.length(); j++) {
                            JSONObject dialObj = dialList.getJSONObject(j);
                            dials.put( dialObj.optString(ConfigKey.HttpMethodConfig.SUBSCRIBER.getValue()),dialObj.optString(ConfigKey.HttpMethodConfig.NUMBER.getValue()));
                            subscribePackageMethodVo.setDialList(dials);
                        }
                    }
                    AppConfig.subscribePackageMethods.add(subscribePackageMethodVo);
                }
                // Local playback validity falls back to "7" when not configured
                if(jsonConfigResult.has(ConfigKey.LOCAL_PLAYBACK_VALIDITY.getValue())) {
                    // The value is written on every run that gets this far. If the key is later
                    // removed from the config, the stored value resets to the fallback instead of
                    // keeping the old one, and a present but empty value is stored as is.
                    prefManager.putString2(AppConfig.localPlaybackValidityPrefKey, jsonConfigResult.optString(ConfigKey.LOCAL_PLAYBACK_VALIDITY.getValue()));

                } else {
                    prefManager.putString2(AppConfig.localPlaybackValidityPrefKey, "7");
                }


                // Each element appends its lowercased channel value to AppConfig.cachedKeyList, or
                // an empty string when that value is missing.
                JSONArray notDownloadableArray = jsonConfigResult.getJSONArray(ConfigKey.DISALLOW_DOWNLOAD.getValue());
                for (int i = 0; i < notDownloadableArray.length(); i++) {
                    JSONObject notDownloadObj = notDownloadableArray.getJSONObject(i);
                    AppConfig.cachedKeyList.add(notDownloadObj.optString(ConfigKey.ChannelConfig.CHANNEL.getValue(), "").toLowerCase());
                }

                // optJSONObject yields null when MENU is absent, and the next call then throws and
                // ends parsing. The MESSAGE object read further down behaves the same way.
                JSONObject menuJsonUrls = jsonConfigResult.optJSONObject(ConfigKey.MENU.getValue());
                AppConfig.configCacheUrl = menuJsonUrls.optString(ConfigKey.ApiUrl.URL.getValue());
                // This parse has its own catch, so a non-numeric value only leaves
                // AppConfig.sessionTimeoutMinutes unchanged instead of stopping the rest of
                // parseConfig.
                if (jsonConfigResult.has(ConfigKey.SWIMLANE_ITEM_COUNT.getValue())) {
                    try {
                        AppConfig.sessionTimeoutMinutes = Integer.parseInt(jsonConfigResult.optString(ConfigKey.SWIMLANE_ITEM_COUNT.getValue()));
                    } catch (Exception e) {
                        //OK, default value
                    }
                }

                JSONArray menulistArray = jsonConfigResult.getJSONArray(ConfigKey.PROFILE.getValue());
                for (int i = 0; i < menulistArray.length(); i++) {
                    JSONObject menuObj = menulistArray.getJSONObject(i);

                }

                JSONObject serverUrls = jsonConfigResult.optJSONObject(ConfigKey.MESSAGE.getValue());
                AppConfig.ipRangeCacheUrl = serverUrls.optString(ConfigKey.ServerUrl.URL.getValue());

                // Optional: without this key, AppConfig.pendingUrl keeps its earlier value.
                if (jsonConfigResult.has(ConfigKey.LANGUAGE.getValue())) {
                    JSONObject localisationSource = jsonConfigResult.optJSONObject(ConfigKey.LANGUAGE.getValue());
                    AppConfig.pendingUrl = localisationSource.optString(ConfigKey.ServerUrl.URL.getValue());
                }

                JSONArray aboutInfoArray = jsonConfigResult.getJSONArray(ConfigKey.ABOUT.getValue());
                for (int i = 0; i < aboutInfoArray.length(); i++) {
                    JSONObject copyright = aboutInfoArray.getJSONObject(i);
                    if (copyright.has(ConfigKey.COPYRIGHT.getValue())) {
                        AppConfig.copyrightText = copyright.optString(ConfigKey.COPYRIGHT.getValue());
                    }
                }

                // The fixed fallback is used only when the key is absent; a present but empty
                // value is stored as is.
                AppConfig.facebookRedirectUrl = jsonConfigResult.has(ConfigKey.FACEBOOK_REDIRECT_URL.getValue()) ?
                        jsonConfigResult.optString(ConfigKey.FACEBOOK_REDIRECT_URL.getValue()) : "www.redirect.example";

                List<String> deviceTags = new ArrayList<String>();
                // recentItemIds is replaced only when this key is present. Entries without
                // DEVICE_MODEL are skipped, and values are trimmed.
                if (jsonConfigResult.has("SET_L3_DEVICE_MODEL")) {
                    JSONArray selectTags = jsonConfigResult.getJSONArray("SET_L3_DEVICE_MODEL");

                    for (int i = 0; i < selectTags.length(); i++) {
                        // The cast throws ClassCastException for an element that is not an object,
                        // which ends parsing before recentItemIds is replaced.
                        JSONObject JSONTag = (JSONObject) selectTags.get(i);
                        if (JSONTag.has("DEVICE_MODEL"))
                            deviceTags.add(JSONTag.optString("DEVICE_MODEL").trim());

                    }
                    AppConfig.recentItemIds = deviceTags;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the URL prefix block into AppConfig. For apiBaseUrl it scans the API_PREFIX entries in
     * order. An entry keyed by AppConfig.deviceToken that holds NCS_BASE_API sets the URL and
     * stops the scan, while each entry without the token key sets a fixed fallback. So [other,
     * token-with-base] ends with the token's base, and [token-with-base, other] never reaches the
     * fallback. A token entry without NCS_BASE_API changes nothing, so if every entry is like
     * that, apiBaseUrl keeps its old value. A null argument throws, and the caller's catch absorbs
     * it.
     */
    private void parseUrlConfig(JSONObject jsonUrlPrefixConfig) {

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.API_PREFIX.getValue())) {
            JSONArray jsonUrlPrefixConfigApiPrefix = jsonUrlPrefixConfig.optJSONArray(ConfigKey.UrlPrefixConfig.API_PREFIX.getValue());
            for (int i = 0; i < jsonUrlPrefixConfigApiPrefix.length(); i++) {
                JSONObject jsonUrlPrefixConfigApiPrefixItem = jsonUrlPrefixConfigApiPrefix.optJSONObject(i);
                if(jsonUrlPrefixConfigApiPrefixItem.has(AppConfig.deviceToken)) {
                    JSONObject jsonUrlPrefixConfigApiPrefixDeviceToken = jsonUrlPrefixConfigApiPrefixItem.optJSONObject(AppConfig.deviceToken);
                    if (jsonUrlPrefixConfigApiPrefixDeviceToken.has(ConfigKey.UrlPrefixConfig.NCS_BASE_API.getValue())) {
                        AppConfig.apiBaseUrl = jsonUrlPrefixConfigApiPrefixDeviceToken.optString(ConfigKey.UrlPrefixConfig.NCS_BASE_API.getValue());
                        break;
                    }
                }else{
                    AppConfig.apiBaseUrl = "https://api.example/tv/1.7/";
                }
            }

        }
        // Each of these three takes a fixed fallback when its key is absent, so they are
        // overwritten on every call, unlike the optional fields below.
        AppConfig.imageBaseUrl =  jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.TSI_API.getValue()) ? jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.TSI_API.getValue()) : "http://sso.example/mobile/sso/redirectSite.jsp?dest=App";
        AppConfig.deviceUuid = jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.SSL_API_PREFIX.getValue()) ? jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.SSL_API_PREFIX.getValue()) : "https://media.example/SSL/";
        AppConfig.cdnBaseUrl = jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.S3_PREFIX.getValue()) ? jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.S3_PREFIX.getValue()) : "https://media.example/";

        // All three message keys write the same field, so when several are present the last
        // assignment wins: the Wifi message beats the 4G message, which beats the plain one.
        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.Free_Channel_Message.getValue()))
            AppConfig.loginPromptMessage = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.Free_Channel_Message.getValue());

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.Free_Channel_4G_Message.getValue()))
            AppConfig.loginPromptMessage = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.Free_Channel_4G_Message.getValue());

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.Free_Channel_Wifi_Message.getValue()))
            AppConfig.loginPromptMessage = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.Free_Channel_Wifi_Message.getValue());

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.IS_REQUIRED_LOGIN.getValue()))
            AppConfig.pendingTitle = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.IS_REQUIRED_LOGIN.getValue());

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.IS_R21.getValue()))
            AppConfig.pendingSubtitle = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.IS_R21.getValue());

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.IS_FROM_JSON_MY_LIBRARY.getValue()))
            AppConfig.pendingDescription = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.IS_FROM_JSON_MY_LIBRARY.getValue());

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.IS_FROM_API_MY_LIBRARY.getValue()))
            AppConfig.pendingImageUrl = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.IS_FROM_API_MY_LIBRARY.getValue());

        // These flags need an exact, case-sensitive "true". "True" or "1" sets false, and an
        // absent key leaves the old flag.
        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.ENABLE_WATCH_HISTORY.getValue()))
            AppConfig.isNetworkAvailable = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.ENABLE_WATCH_HISTORY.getValue()).equals("true") ? true : false;

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.ENABLE_FIREBASE_ANALYTICS.getValue()))
            AppConfig.isNotificationEnabled = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.ENABLE_FIREBASE_ANALYTICS.getValue()).equals("true") ? true : false;

        if (jsonUrlPrefixConfig.has(ConfigKey.UrlPrefixConfig.FREE_CHANNEL_SWIMLANE_ID.getValue()))
            AppConfig.clientAppId = jsonUrlPrefixConfig.optString(ConfigKey.UrlPrefixConfig.FREE_CHANNEL_SWIMLANE_ID.getValue());
    }


}
