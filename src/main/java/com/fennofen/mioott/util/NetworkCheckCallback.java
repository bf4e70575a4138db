/*
 * Checks access before a channel opens: an asynchronous check result decides whether
 * CommonUtils.openChannelOrPlay runs for the item or a login prompt toast is shown instead.
 */
package com.fennofen.mioott.util;

import android.content.Context;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SingNet;

final class NetworkCheckCallback implements ResultCallback {
    final Context context;
    final ItemVO item;
    final ResultCallback callback;

    NetworkCheckCallback(Context context, ItemVO item,
                         ResultCallback callback) {
        this.context = context;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        SingNet singNet = (SingNet) result;
        // Both the boolean flag and a result text equal to "Success", ignoring case, are needed;
        // if either check fails, the prompt is shown.
        if ((singNet.getSingNet())
                && (singNet.getResult().equalsIgnoreCase("Success"))) {
            CommonUtils.openChannelOrPlay(this.context, this.item,
                    this.callback);
        } else {
            // The "(insert channel name)" placeholder in the prompt template is replaced by the
            // item name, so "Watch (insert channel name)" becomes "Watch News" for an item named
            // News.
            CommonUtils.showToastView(
                    this.context,
                    AppConfig.loginPromptMessage.replace(
                            "(insert channel name)", this.item.getItemName()));
        }
    }

    @Override
    public void onFailed(Object result) {
        // A failed check shows the same prompt as a refused one.
        CommonUtils.showToastView(
                this.context,
                AppConfig.loginPromptMessage.replace("(insert channel name)",
                        this.item.getItemName()));
    }
}
