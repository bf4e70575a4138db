/*
 * Receives the stream lookup started by ChannelItemClickListener and starts playback of the tapped
 * channel. On success it hides the progress indicator and rejects an empty stream URL with a
 * toast. If the response carries a user token, it sends that token through the data source with a
 * TokenStreamCallback before playing. Without a token it plays at once: on the controller when
 * isChrome() is true, otherwise in the hosting ChannelExoplayer.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsavio.ChannelExoplayer;
import com.alsavio.ChannelPlayerController;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class StreamUrlCallback implements ResultCallback{

    final ChannelItemClickListener parent;
    final ItemVO item;

    StreamUrlCallback(ChannelItemClickListener parent, ItemVO item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onFailed(Object o) {
        CommonUtils.dismissProgress();
    }

    @Override
    public void onSuccess(Object o) {
        CommonUtils.dismissProgress();
        // Results of any other type are ignored once the progress indicator is dismissed.
        if (o instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) o;
            if(TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                // Only a null cached entry falls back to the string resource.
                String streamFailed = AppConfig.cachedNameMap.get("900201") != null ? AppConfig.cachedNameMap.get("900201"): parent.owner.context.getString(R.string.error_stream_url);
                Toast.makeText(parent.owner.context, streamFailed, Toast.LENGTH_LONG).show();
                return;
            }
            if(!TextUtils.isEmpty(streamingInfo.getUserToken())) {
                AppConfig.dataSource.hideItemWithReason(new TokenStreamCallback(this, streamingInfo), streamingInfo.getUserToken());
            } else {
                ChannelPlayerController controller = parent.owner.controller;
                if (controller.isChrome())
                    controller.loadMediaInfo(streamingInfo, item);
                else {
                    // The adapter's context must be the ChannelExoplayer activity, or the cast
                    // below throws ClassCastException.
                    Context context = parent.owner.context;
                    ((ChannelExoplayer) context).openChannelPlayer(item.getItemId(), streamingInfo);
                }
            }
        }
    }
}
