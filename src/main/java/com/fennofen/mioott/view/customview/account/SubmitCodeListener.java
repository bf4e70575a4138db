/*
 * Takes a value from KidsDetailView and sends it, with the series asset id and the user's id, to
 * dataSource.displayMessageDetails, answered by RatingCallback; userInfoBean must be non-null
 * here.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.util.AppConfig;

class SubmitCodeListener implements KidsDetailView.ResultListener {
    final KidsDetailView owner;

    SubmitCodeListener(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
        AppConfig.dataSource.displayMessageDetails(owner.activity, new RatingCallback(this),
                owner.series.getMovieAssetId(), AppConfig.userInfoBean.getUserId(), value);
    }
}
