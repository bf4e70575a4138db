/*
 * Handles a click on the genre view's free-trial icon by showing the redeem prompt;
 * RedeemClickCallback continues the redeem when the prompt reports success.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.CommonUtils;

class GenreRedeemClickListener implements View.OnClickListener {
    final GenrePackageView packageView;

    GenreRedeemClickListener(GenrePackageView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showRedeemPrompt(this.packageView.context, new RedeemClickCallback(this));
    }
}
