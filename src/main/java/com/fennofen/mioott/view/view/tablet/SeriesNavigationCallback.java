/*
 * Opens a series detail screen once a series lookup succeeds. Kids-category series go to the kids
 * detail activity with the id under "itemId"; all others go to the series activity with the id
 * under "movieId". The id sent is the main screen's pendingTargetId, not a field of the returned
 * series.
 */
package com.fennofen.mioott.view.view.tablet;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.phone.AcOttKidsSeriesDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;

class SeriesNavigationCallback implements ResultCallback {

    final AcOttMainTablet mainTablet;

    SeriesNavigationCallback(AcOttMainTablet tablet) {
        mainTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof MovieSeriesVO) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            MovieSeriesVO series = (MovieSeriesVO) data;
            // The category match ignores case. A null category returns false here and takes the
            // regular series branch.
            if (AppConfig.ContentType.KIDS.getValue().equalsIgnoreCase(series.getCategory())) {
                // The isRefreshRequired flag chooses the tablet activity when true and the phone
                // activity when false, and the same choice is made in the else branch.
                intent.setClass(mainTablet, AppConfig.isRefreshRequired ? AcOttKidsSeriesDetailTablet.class : AcOttKidsSeriesDetailPhone.class);
                bundle.putString("itemId", mainTablet.pendingTargetId);
            } else {
                intent.setClass(mainTablet, AppConfig.isRefreshRequired ? AcOttSeriesTablet.class : AcOttSeriesPhone.class);
                bundle.putString("movieId", mainTablet.pendingTargetId);
            }
            // subPageId is sent as an empty string on both branches.
            bundle.putString("subPageId", "");
            intent.putExtras(bundle);
            mainTablet.startActivity(intent);

        }
    }

    @Override
    public void onFailed(Object err) {

    }
}
