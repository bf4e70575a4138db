/*
 * Handles a click on the genre view's subscribe icon: it logs a pack event when
 * AppConfig.isNotificationEnabled is set, then opens the package subscription for a logged-in user
 * or sends a logged-out user through login with SubscribeCheckCallback.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoBean;

class GenreSubscribeClickListener implements View.OnClickListener {
    final GenrePackageView packageView;

    GenreSubscribeClickListener(GenrePackageView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onClick(View v) {
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null) {
            TextUtils.isEmpty(userInfoBean.getUserId());
        }
        if (AppConfig.isNotificationEnabled) {
            // Reads the genre set by setGenre, so a click before setGenre has run would find no
            // genre; the event names the detail page as the entry point.
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribeIframe, PackEvents.createPackEntryBundle(ParamsBuilder.normalizeKey(this.packageView.genre.getTitle()), PackEvents.PackPageKeys.packDetailPage));
        }
        if (AppConfig.isUserLoggedIn()) {
            CommonUtils.showPackageSubscription(this.packageView.context, this.packageView.genre);
        } else {
            CommonUtils.openItemAfterLogin(new SubscribeCheckCallback(this), this.packageView.context, null);
        }
    }
}
