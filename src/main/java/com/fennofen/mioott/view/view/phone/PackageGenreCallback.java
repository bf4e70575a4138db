/*
 * Fills the package genre screen from a PackageGenreVO. The loading indicator is hidden whether
 * the request succeeds or fails. On success the genre is stored and bound to the view, and a
 * screen view is tracked for ads, or logged through ScreenTracker when notifications are enabled
 * and the title is non-empty.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.util.AppConfig;

class PackageGenreCallback implements ResultCallback {

    final AcOttPackageGenrePhone activity;

    PackageGenreCallback(AcOttPackageGenrePhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {
        // INVISIBLE rather than GONE keeps the indicator's layout space, so the surrounding views
        // do not move.
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(Object result) {
        // The indicator is hidden before the type check, so even an unexpected reply type stops
        // the spinner.
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        if (result instanceof PackageGenreVO) {
            activity.packageGenre = (PackageGenreVO) result;
            activity.genreView.setGenre(activity.packageGenre);
            if (AppConfig.isAdsEnabled) {
                AppConfig.session.trackScreen(activity.activity, activity.packageGenre.getTitle());
            }
            if (AppConfig.isNotificationEnabled && activity.packageGenre != null && !TextUtils.isEmpty(activity.packageGenre.getTitle())) {
                // The logged screen name is the genre title passed through
                // ScreenTracker.prefixedKey, with the activity's simple name as the screen class.
                ScreenTracker.getInstance().logScreenView(activity.activity, ScreenTracker.prefixedKey(activity.packageGenre.getTitle()),activity.getSimpleActivityName());
            }
        }

    }


}
