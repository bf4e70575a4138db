/*
 * Opens the given item through CommonUtils.openItem once the awaited operation succeeds; a failure
 * is ignored and nothing is opened.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

import android.content.Context;

import com.fennofen.mioott.model.ItemVO;

final class ItemLaunchCallback implements ResultCallback {

    final Context context;
    final ItemVO item;

    ItemLaunchCallback(Context context, ItemVO item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onSuccess(Object data) {

        CommonUtils.openItem(context, item);
    }

    @Override
    public void onFailed(Object data) {

    }
}
