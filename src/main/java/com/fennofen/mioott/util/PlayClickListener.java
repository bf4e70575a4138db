/*
 * Click handler for an ActionDialog option that starts the stored asset through
 * CommonUtils.playMovie with its StreamingInfoVO unchanged, then closes the dialog;
 * ResumePlayClickListener differs by zeroing the resume position first.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.view.View;

import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.view.customview.ActionDialog;

final class PlayClickListener implements View.OnClickListener {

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
     * Takes activity before streamingInfo, the reverse of ResumePlayClickListener; the two types
     * differ, so swapping them fails to compile.
     */
    PlayClickListener(Activity activity, StreamingInfoVO streamingInfo, String assetId, String assetType,
                      String assetTitle, String imageUrl, String channelName, String extraInfo,
                      ActionDialog dialog) {
        this.activity = activity;
        this.streamingInfo = streamingInfo;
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
        CommonUtils.playMovie(activity, streamingInfo, assetId, assetType,
                assetTitle, imageUrl, channelName, extraInfo);
        // The dialog is dismissed only after playMovie returns, so it stays up while playback is
        // being started.
        dialog.dismiss();
    }
}
