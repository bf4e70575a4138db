/*
 * Handles a package genre result. The progress bar is hidden on both success and failure. A
 * PackageGenreVO is then stored on the tablet screen, bound into the genre view, and tracked as a
 * screen when the flags allow. Results of other types only hide the progress bar.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.util.AppConfig;

class PackageGenreCallback implements ResultCallback {

    final AcOttPackageGenreTablet packageGenreTablet;

    PackageGenreCallback(AcOttPackageGenreTablet tablet) {
        packageGenreTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        // The bar is hidden before the type check, so even an unexpected result clears the loading
        // state.
        packageGenreTablet.progressBar.setVisibility(View.INVISIBLE);
        if (data instanceof PackageGenreVO) {
            packageGenreTablet.packageGenre = (PackageGenreVO) data;
            packageGenreTablet.genreView.bind(packageGenreTablet.packageGenre);
            if (AppConfig.isAdsEnabled) {
                AppConfig.session.trackScreen(packageGenreTablet.activity, packageGenreTablet.packageGenre.getTitle());
            }
            // The screen view is logged only for a non-empty title, because the title is used to
            // build the prefixed key.
            if (AppConfig.isNotificationEnabled && packageGenreTablet.packageGenre != null && !TextUtils.isEmpty(packageGenreTablet.packageGenre.getTitle())) {

                ScreenTracker.getInstance().logScreenView(packageGenreTablet.activity, ScreenTracker.prefixedKey(packageGenreTablet.packageGenre.getTitle()), packageGenreTablet.getSimpleActivityName());
            }
        }
    }

    @Override
    public void onFailed(Object err) {
        packageGenreTablet.progressBar.setVisibility(View.INVISIBLE);
    }
}
