/*
 * Click handler for an ActionDialog option that restarts the stored asset from the beginning: it
 * zeroes the resume position, starts playback through CommonUtils.playMovie and closes the dialog.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.view.View;

import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.view.customview.ActionDialog;

final class ResumePlayClickListener implements View.OnClickListener {

    final StreamingInfoVO streamingInfo;
    final String assetType;
    final String channelName;
    final ActionDialog dialog;
    final Activity activity;
    final String assetTitle;
    final String imageUrl;
    final String assetId;
    final String extraInfo;

    /**
     * Takes streamingInfo before activity, the reverse of PlayClickListener's constructor.
     */
    ResumePlayClickListener(StreamingInfoVO streamingInfo,
                            Activity activity, String assetId, String assetType,
                            String assetTitle, String imageUrl, String channelName, String extraInfo,
                            ActionDialog dialog) {
        this.streamingInfo = streamingInfo;
        this.activity = activity;
        this.assetId = assetId;
        this.assetType = assetType;
        this.assetTitle = assetTitle;
        this.imageUrl = imageUrl;
        this.channelName = channelName;
        this.extraInfo = extraInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Writes "0" into the shared StreamingInfoVO itself, so any other holder of the same
        // object also sees the zero afterwards.
        streamingInfo.setResumeInSec("0");
        CommonUtils.playMovie(activity, streamingInfo, assetId, assetType,
                assetTitle, imageUrl, channelName, extraInfo);
        dialog.dismiss();
    }
}
