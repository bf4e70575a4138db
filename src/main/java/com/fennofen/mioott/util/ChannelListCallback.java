/*
 * Receives a channel list from an asynchronous request and passes it, with the item and the
 * caller's callback, to CommonUtils.setCachedList; failures go straight to the caller's callback
 * when there is one.
 */
package com.fennofen.mioott.util;

import android.content.Context;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;

import java.util.ArrayList;

final class ChannelListCallback implements ResultCallback {
    final Context context;
    final ItemVO item;
    final ResultCallback callback;

    ChannelListCallback(Context context, ItemVO item,
                        ResultCallback callback) {
        this.context = context;
        this.item = item;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        // The cast is unchecked: a result that is not an ArrayList throws ClassCastException here,
        // while a null result is passed on as null.
        ArrayList<ItemVO> channelList = (ArrayList<ItemVO>) result;
        CommonUtils.setCachedList(this.context, channelList, this.item,
                this.callback);
    }

    /**
     * On failure the passed callback is notified with the failure result.
     */
    @Override
    public void onFailed(Object result) {
        if (this.callback != null) {
            this.callback.onFailed(result);
        }
    }
}
