/*
 * Finishes playback after the user token step. On success it plays the stored StreamingInfoVO
 * either on the controller, logging a big-screen event when notifications are enabled, or in the
 * ChannelExoplayer hosting the list; on failure it shows a toast. It reaches the adapter through
 * parent.parent, that is, the StreamUrlCallback and then its ChannelItemClickListener.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alsavio.ChannelExoplayer;
import com.alsavio.ChannelPlayerController;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.CastEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class TokenStreamCallback implements ResultCallback{

    final StreamUrlCallback parent;
    final StreamingInfoVO streamingInfo;

    TokenStreamCallback(StreamUrlCallback parent, StreamingInfoVO streamingInfo) {
        this.parent = parent;
        this.streamingInfo = streamingInfo;
    }

    @Override
    public void onFailed(Object o) {
        // Here an empty cached text also falls back to the string resource, because
        // TextUtils.isEmpty treats null and empty alike.
        String errorMessage = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203")) ? AppConfig.cachedNameMap.get("300203") : parent.parent.owner.context.getString(R.string.error_stream_user_token_url);
        Toast.makeText(parent.parent.owner.context, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object o) {
        // The progress indicator is not touched here, since StreamUrlCallback dismissed it before
        // starting this request.
        ChannelPlayerController controller = parent.parent.owner.controller;
        if (controller.isChrome()){
            if (AppConfig.isNotificationEnabled){
                ParamsBuilder.getInstance().
                        logEvent(ParamsBuilder.EventNames.featuresBigScreen, CastEvents.createCastDeviceBundle(parent.item.getItemName(),""));
            }
            controller.loadMediaInfo(streamingInfo, parent.item);
        } else {
            ((ChannelExoplayer) parent.parent.owner.context).openChannelPlayer(parent.item.getItemId(), streamingInfo);
        }
    }
}
