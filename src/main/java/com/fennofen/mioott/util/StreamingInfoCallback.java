/*
 * Handles the streaming-info response for an item. It first closes the progress indicator. A
 * result without a streaming URL only shows an error toast. A result with a user token plays only
 * after AppConfig.dataSource.hideItemWithReason succeeds through a UserTokenCallback that shares
 * this object's context and item; a result without a token plays at once.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.play.R;

final class StreamingInfoCallback implements ResultCallback {
    final Context context;
    final ItemVO item;

    StreamingInfoCallback(Context context, ItemVO item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onSuccess(Object result) {
        // The progress indicator is closed first in both callbacks, so it closes even when the
        // result is not a StreamingInfoVO and nothing else happens.
        CommonUtils.dismissProgress();
        if (result instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) result;
            if (TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                // The message uses the cached text under key "900201" and falls back to the
                // error_stream_url resource when that entry is absent; playback then stops.
                Toast.makeText(
                        this.context,
                        AppConfig.cachedNameMap.get("900201") != null ? (String) AppConfig.cachedNameMap
                                .get("900201") : this.context
                                .getString(R.string.error_stream_url),
                        Toast.LENGTH_LONG).show();
                return;
            }
            UserInfoBean userInfo = AppConfig.userInfoBean;
            if (userInfo != null) {
                // the user id check has no effect on playback
                TextUtils.isEmpty(userInfo.getUserId());
            }
            if (!TextUtils.isEmpty(streamingInfo.getUserToken())) {
                // On this path playback waits for the token step, and UserTokenCallback reads the
                // context and item from this object.
                AppConfig.dataSource.hideItemWithReason(new UserTokenCallback(this,
                        streamingInfo), streamingInfo.getUserToken());
            } else {
                CommonUtils.playChannel(this.context, this.item, streamingInfo);
            }
        }
    }

    @Override
    public void onFailed(Object result) {
        CommonUtils.dismissProgress();
        // A failure result that is not a StreamingInfoVO only closes the progress indicator, with
        // no message.
        if ((result instanceof StreamingInfoVO)) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) result;
            Logger.log("final doing:" + streamingInfo.getStatus());
            // The status text from the response is shown to the user as it is.
            CommonUtils.showToastView(this.context, streamingInfo.getStatus());
        }
    }
}
