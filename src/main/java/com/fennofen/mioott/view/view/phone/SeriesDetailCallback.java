/*
 * Opens the series screen for phone.pendingActionId once series details arrive. Kids categories,
 * matched ignoring case, go to the kids series detail screen, and all others go to the series
 * screen; the tablet versions are used when AppConfig.isRefreshRequired is set. Failures and
 * results that are not a MovieSeriesVO are ignored.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.view.view.tablet.AcOttKidsSeriesDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttSeriesTablet;

class SeriesDetailCallback implements ResultCallback {

        private final AcOttMainPhone phone;

        SeriesDetailCallback(AcOttMainPhone acOttMainPhone) {
            this.phone = acOttMainPhone;
        }

        @Override
        public void onFailed(Object msg) {

        }

        @Override
        public void onSuccess(Object msg) {

            if (msg instanceof MovieSeriesVO) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                MovieSeriesVO seriesVO = (MovieSeriesVO) msg;

                if (AppConfig.ContentType.KIDS.getValue().equalsIgnoreCase(seriesVO.getCategory())) {

                    intent.setClass(phone, AppConfig.isRefreshRequired? AcOttKidsSeriesDetailTablet.class : AcOttKidsSeriesDetailPhone.class);
                    // The kids screen reads the id under "itemId", while the other series screen
                    // reads the same pending id under "movieId".
                    bundle.putString("itemId", phone.pendingActionId);
                } else {

                    intent.setClass(phone, AppConfig.isRefreshRequired? AcOttSeriesTablet.class : AcOttSeriesPhone.class);
                    bundle.putString("movieId", phone.pendingActionId);
                }
                // The subPageId is always sent empty from this path.
                bundle.putString("subPageId", "");
                intent.putExtras(bundle);
                phone.startActivity(intent);
            }
        }
    }
