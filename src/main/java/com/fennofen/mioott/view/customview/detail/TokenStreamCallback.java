/*
 * Second step of StreamingCallback's play path when a user token exists: the token request's
 * outcome decides whether the stored streamInfo is played or an error toast shows. Both handlers
 * dismiss the progress indicator and re-enable ll_play.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class TokenStreamCallback implements ResultCallback {
    final StreamingCallback owner;
    final StreamingInfoVO streamInfo;

    TokenStreamCallback(StreamingCallback owner, StreamingInfoVO streamingInfoVO) {
        this.owner = owner;
        this.streamInfo = streamingInfoVO;
    }

    @Override
    public void onFailed(Object object) {
        CommonUtils.dismissProgress();
        String error;
        owner.detailView.ll_play.setEnabled(true);
        // Unlike StreamingCallback's null check, an empty cached text here also falls back to the
        // error_stream_user_token_url string.
        if (!TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))) {
            error = AppConfig.cachedNameMap.get("300203");
        } else {
            error = owner.detailView.activity.getString(R.string.error_stream_user_token_url);
        }
        Toast.makeText(owner.detailView.activity, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object object) {
        // The result object is ignored; playback uses the streamInfo captured at construction with
        // the detail view's current movie fields.
        CommonUtils.playWithResumeOption(owner.detailView.activity, this.streamInfo, owner.detailView.movieVO.getTitle(), owner.detailView.movieVO.getItemId(), owner.detailView.movieVO.getType(), owner.detailView.movieVO.getIcon(), owner.detailView.movieVO.getCensorRating(), owner.detailView.movieVO.getChannel());
        CommonUtils.dismissProgress();
        owner.detailView.ll_play.setEnabled(true);

    }
}
