/*
 * Click handler that hides the star movies section of the kids detail view it holds by calling
 * setStarMoviesVisible(false).
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(KidsDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.setStarMoviesVisible(false);
    }

    final KidsDetailView detailView;
}
