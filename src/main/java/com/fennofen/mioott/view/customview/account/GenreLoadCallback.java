/*
 * Result callback that GenrePackageView.setGenre passes to openScreen; both handlers are empty, so
 * the view makes no use of the request's result.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class GenreLoadCallback implements ResultCallback {
    final GenrePackageView packageView;

    GenreLoadCallback(GenrePackageView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onSuccess(Object dataObject) {
    }

    @Override
    public void onFailed(Object errors) {
    }
}
