/*
 * Handles the result of fetching a launch token for an external partner app. On success, the token
 * string is bundled with the item's parameters and the user's email. The bundle and the launch and
 * store URLs go to CommonUtils.launchExternalApp. On a String failure, it logs analytics and
 * offers the player chooser, passing on the wrapped callback.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.os.Bundle;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;

final class ItemPurchaseCallback implements ResultCallback {

    final ItemVO item;
    final Context context;
    final ResultCallback callback;

    ItemPurchaseCallback(ItemVO item, Context context, ResultCallback callback) {
        this.item = item;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {

        // A null token launches nothing; any non-null data is cast to String, so other types throw
        // ClassCastException.
        if (data != null) {
            // Analytics run only when ads or auto-play is enabled, and the screen view is tracked
            // under the item name only when ads are enabled.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(item.getItemName());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.OPEN_EXTERNAL.getLabel());
                    gaEvent.setLabel(item.getVendorCode());
                    gaEvent.setNonInteraction(false);
                }
                if (AppConfig.isAdsEnabled) {
                    AppConfig.session.trackScreen(context, item.getItemName());
                }
            }
            String stToken = (String) data;
            Bundle bundle = new Bundle();
            timber.log.Timber.d("CP_VendorCode:" + item.getVendorCode());
            // The bundle gets values only when a recent-search key matches the vendor code or item
            // name, ignoring case. The first match ends the loop, and with no match an empty
            // bundle is passed. AppConfig.userInfoBean must be set whenever a key matches.
            for (String key : AppConfig.recentSearches) {
                if (key.equalsIgnoreCase(item.getVendorCode()) || key.equalsIgnoreCase(item.getItemName())) {
                    bundle.putString("params", item.getParamId());
                    bundle.putString("st_token", stToken);
                    bundle.putString("st_email", AppConfig.userInfoBean.getEmail());
                    timber.log.Timber.d("params:" + item.getParamId() + "  st_email:" + AppConfig.userInfoBean.getEmail());
                    break;
                }
            }

            // Launch via tab app if device is tablet
            CommonUtils.launchExternalApp(context,
                    AppConfig.isRefreshRequired ? item.getAndroidTabLaunchURL() : item.getAndroidLaunchURL(),
                    bundle, AppConfig.isRefreshRequired ? item.getAndroidTabPlayStoreURL() : item.getAndroidPlayStoreURL());
        }
    }

    @Override
    public void onFailed(Object data) {
        // Failure data that is null or not a String is ignored.
        if (data != null && data instanceof String) {
            CommonUtils.logAnalytics(item.getItemName(), item.getEpisodeName());
            CommonUtils.showPlayerChooser(context, item.getItemId(), callback);
        }
    }

}
