/*
 * Passes a request's outcome to the owner of a StreamInfoCallback, holding the StreamingInfoVO
 * that was given when it was created.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;

class StreamingCallback implements ResultCallback {
    final StreamInfoCallback streamInfoCallback;
    final StreamingInfoVO streamingInfo;

    StreamingCallback(StreamInfoCallback streamInfoCallback, StreamingInfoVO vo) {
        this.streamInfoCallback = streamInfoCallback;
        this.streamingInfo = vo;
    }

    @Override
    public void onSuccess(Object dataObject) {
        // The stored object goes to playStream, and the success argument is ignored.
        this.streamInfoCallback.owner.playStream(this.streamingInfo);
    }

    @Override
    public void onFailed(Object errors) {
        // A failure is handed to the owner's showStreamError.
        this.streamInfoCallback.owner.showStreamError();
    }
}
