/*
 * Handles the token result for launching a single sign-on partner app described by an SSOVO. On
 * success it bundles the token with the item's parameters and the user's email, notifies the
 * wrapped callback, and launches the external app or its store page. On failure it offers the
 * player chooser or shows an error toast.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.play.R;

final class SsoLaunchCallback implements ResultCallback {

    final Context context;
    final SSOVO ssoItem;
    final ResultCallback callback;

    SsoLaunchCallback(SSOVO ssoItem, ResultCallback callback, Context context) {
        this.ssoItem = ssoItem;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {

        if (data != null) {
            String stToken = (String) data;
            Bundle bundle = new Bundle();
            // Matching uses only the content provider, ignoring case; with no matching
            // recent-search key, the app is launched with an empty bundle.
            for (String key : AppConfig.recentSearches) {
                if (key.equalsIgnoreCase(ssoItem.getContentProvider())) {
                    bundle.putString("params", ssoItem.getParamId());
                    bundle.putString("st_token", stToken);
                    bundle.putString("st_email", AppConfig.userInfoBean.getEmail());
                    timber.log.Timber.d("params:" + ssoItem.getParamId());
                    timber.log.Timber.d("st_email:" + AppConfig.userInfoBean.getEmail());
                    break;
                }
            }

            // Launch via tab app if device is tablet
            if (callback != null) {
                // The wrapped callback learns of success before the launch and receives null, not
                // the token.
                callback.onSuccess(null);
            }
            CommonUtils.launchExternalApp(context, AppConfig.isRefreshRequired ? ssoItem.getTabLaunchURL() : ssoItem.getLaunchURL(),
                    bundle, AppConfig.isRefreshRequired ? ssoItem.getTabPlayStoreURL() : ssoItem.getPlayStoreURL());

        }
    }

    @Override
    public void onFailed(Object data) {
        if (data != null && data instanceof String) {
            CommonUtils.logAnalytics(ssoItem.getTitle(), ssoItem.getEpisodeName());
            CommonUtils.showPlayerChooser(context, ssoItem.getItemId(), callback);
        } else {
            // Covers null and non-String failure data; the toast uses the cached message for key
            // "900201" when present, otherwise the error_stream_url string resource.
            Toast.makeText(context, AppConfig.cachedNameMap.get("900201") != null ?
                            (String) AppConfig.cachedNameMap.get("900201") : context.getString(R.string.error_stream_url),
                    Toast.LENGTH_LONG).show();
        }
    }

}
