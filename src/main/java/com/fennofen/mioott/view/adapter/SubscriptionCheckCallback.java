/*
 * Decides whether an episode can play once the user's services have been fetched. If the list is
 * non-empty and the adapter's matchesAny accepts it for the session token, the episode at index
 * plays right away. An empty list, no match or a failed lookup instead calls openItemAfterLogin,
 * with callbacks that resume through onLoginSuccess.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.List;

class SubscriptionCheckCallback implements ResultCallback {

    final SeriesSelectionAdapter host;
    final int index;

    SubscriptionCheckCallback(SeriesSelectionAdapter host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onFailed(Object object) {
        CommonUtils.openItemAfterLogin(new PlayItemOnErrorCallback(this), host.activity, null);
    }

    @Override
    public void onSuccess(Object object) {
        // The result must be a List; any other type fails the cast.
        List services = (List) object;
        if (services.size() > 0 && host.matchesAny(AppConfig.sessionToken, services)) {
            host.playEpisode(index);
        } else {
            CommonUtils.openItemAfterLogin(new PlayItemOnMismatchCallback(this), host.activity, null);
        }
    }
}
