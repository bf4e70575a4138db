/*
 * Second step of playback when a user token is present: on success it plays the stream held here,
 * using the context and item of the StreamingInfoCallback that created it; on failure it shows a
 * long toast.
 */
package com.fennofen.mioott.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class UserTokenCallback implements ResultCallback {
    final StreamingInfoCallback outer;
    final StreamingInfoVO streamingInfo;

    UserTokenCallback(StreamingInfoCallback outer, StreamingInfoVO streamingInfo) {
        this.outer = outer;
        this.streamingInfo = streamingInfo;
    }

    @Override
    public void onFailed(Object result) {
        // The cached text under "300203" is used when it is non-empty, otherwise the
        // error_stream_user_token_url resource; the literal 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(this.outer.context, !TextUtils.isEmpty((CharSequence) AppConfig.cachedNameMap.get("300203")) ? (String) AppConfig.cachedNameMap.get("300203") : this.outer.context.getString(R.string.error_stream_user_token_url), 1).show();
    }

    @Override
    public void onSuccess(Object result) {
        CommonUtils.playChannel(this.outer.context, this.outer.item, this.streamingInfo);
    }
}
