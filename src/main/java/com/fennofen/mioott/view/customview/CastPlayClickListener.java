/*
 * Turns a tap on the cast mini controller into local playback of the media being cast. It reads
 * the cast session, media client and activity from the CastMiniController it was built with. The
 * stream info comes from the JSON custom data attached to the remote media. The stream type picks
 * one of three paths: playMovie, playChannel, or a data source call that takes a
 * StreamingEpisodeCallback.
 */
package com.fennofen.mioott.view.customview;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.CustomData;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.StreamingInfoVO;

/**
 * Builds streaming info from the custom data of the media being cast and hands it to the player.
 */
class CastPlayClickListener implements View.OnClickListener {

    /**
     * Shared owner; onClick reads its castSession, mediaClient and activity at tap time, not at
     * construction.
     */
    final CastMiniController miniController;

    CastPlayClickListener(CastMiniController toolbarFragment) {
        this.miniController = toolbarFragment;
    }

    @Override
    public void onClick(final View view) {

        // A tap does nothing unless there is a cast session and the remote media carries custom
        // data.
        if (miniController.castSession != null) {
            if (miniController.hasCustomData(miniController.mediaClient)) {
                // Rebuilds a CustomData object by parsing the JSON text of the remote media's
                // custom data.
                CustomData data = CustomData.getObjectFromJson(miniController.mediaClient.getMediaInfo().getCustomData().toString());
                String streamType = data.getStreamType();
                // "Movie" and the fallback branch resume from the cast position; "Live" passes no
                // resume time.
                if (streamType.equals("Movie")) {
                    StreamingInfoVO streamingInfoVO = new StreamingInfoVO();
                    streamingInfoVO.setStreamingURL(data.getStreamingURL());
                    streamingInfoVO.setDRMToken(data.getDRMToken());
                    // The license URL is split in two: the part before the first "?" becomes the
                    // license URL and everything after the first "=" becomes the KID, so "L?kid=K"
                    // gives "L" and "K".
                    streamingInfoVO.setLicenseURL(data.getLicenseUrl().substring(0, data.getLicenseUrl().indexOf("?")));
                    streamingInfoVO.setKID(data.getLicenseUrl().substring(data.getLicenseUrl().indexOf("=") + 1));
                    String sessionToken = data.getSessionToken();
                    streamingInfoVO.setUserToken(sessionToken);
                    // The approximate stream position is in milliseconds; integer division turns
                    // it into whole seconds, so 125900 ms resumes at "125".
                    streamingInfoVO.setResumeInSec(String.valueOf(miniController.castSession.getRemoteMediaClient().getApproximateStreamPosition()/1000));
                    CommonUtils.playMovie(miniController.getActivity(), streamingInfoVO, data.getTitle(), data.getContentId(), data.getStreamType(), data.getImgURL(), "","");
                } else if (streamType.equals("Live")) {
                    ItemVO itemVO = new ItemVO();
                    itemVO.setItemId(data.getContentId());
                    StreamingInfoVO streamingInfoVO = new StreamingInfoVO();
                    streamingInfoVO.setEncryption(data.getEncryption());
                    // The DRM fields are filled only when the encryption value is exactly "DRM";
                    // any other value, including empty, sets all four to empty strings.
                    if(!TextUtils.isEmpty(data.getEncryption()) && "DRM".equals(data.getEncryption())) {
                        streamingInfoVO.setDRMToken(data.getDRMToken());
                        streamingInfoVO.setUserToken(data.getSessionToken());
                        streamingInfoVO.setLicenseURL(data.getLicenseUrl().substring(0, data.getLicenseUrl().indexOf("?")));
                        streamingInfoVO.setKID(data.getLicenseUrl().substring(data.getLicenseUrl().indexOf("=") + 1));
                    }else{
                        streamingInfoVO.setDRMToken("");
                        streamingInfoVO.setUserToken("");
                        streamingInfoVO.setLicenseURL("");
                        streamingInfoVO.setKID("");
                    }
                    streamingInfoVO.setStreamingURL(data.getStreamingURL());
                    CommonUtils.playChannel(miniController.getActivity(), itemVO, streamingInfoVO);
                } else {
                    StreamingInfoVO streamingInfoVO = new StreamingInfoVO();
                    streamingInfoVO.setStreamingURL(data.getStreamingURL());
                    streamingInfoVO.setDRMToken(data.getDRMToken());
                    streamingInfoVO.setLicenseURL(data.getLicenseUrl().substring(0, data.getLicenseUrl().indexOf("?")));
                    streamingInfoVO.setKID(data.getLicenseUrl().substring(data.getLicenseUrl().indexOf("=") + 1));
                    String sessionToken = data.getSessionToken();
                    streamingInfoVO.setUserToken(sessionToken);
                    streamingInfoVO.setResumeInSec(String.valueOf(miniController.castSession.getRemoteMediaClient().getApproximateStreamPosition()/1000));
                    // Any type other than "Movie" or "Live" goes through the data source with the
                    // main id; the built streaming info and the parsed data travel in the
                    // callback.
                    AppConfig.dataSource.hideTitledMessage(miniController.getActivity(), new StreamingEpisodeCallback(this, streamingInfoVO, data), data.getMainId(), "");
                }
            }
        }
    }
}
