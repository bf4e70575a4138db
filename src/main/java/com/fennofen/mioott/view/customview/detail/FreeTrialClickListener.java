/*
 * Handles a tap on the package genre view's free-trial control. It may log a pack-subscribe event,
 * then either sends a logged-out user through login with PackageSubscribedCheck as the follow-up
 * or opens the genre's subscription screen directly.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class FreeTrialClickListener implements View.OnClickListener {

    final PackageGenreView owner;

    FreeTrialClickListener(PackageGenreView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isNotificationEnabled) {
            // The genre title is normalized into a key, and the event is tagged with the pack
            // detail page as its entry point.
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribeIframe,
                    PackEvents.createPackEntryBundle(ParamsBuilder.normalizeKey(owner.genre.getTitle()), PackEvents.PackPageKeys.packDetailPage));
        }
        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new PackageSubscribedCheck(this), owner.context, null);
        } else {
            CommonUtils.showPackageSubscription(owner.context, owner.genre);
        }
    }
}
