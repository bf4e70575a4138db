/*
 * Shows a mini cast controller for the current cast session: poster, title, live-stream subtitle
 * and a play/pause or loading indicator. In onActivityCreated the fragment gets the shared
 * CastContext if casting is supported. On resume it adds the session listener, picks up the
 * current session, registers the media callback and fills the view. On pause it removes both
 * again. The session listener swaps castSession and mediaClient as sessions start, resume or end.
 * The media callback refreshes the view on each status update. The view is shown only while the
 * media carries custom data.
 */
package com.fennofen.mioott.view.customview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.model.CustomData;
import com.fennofen.play.R;

import java.util.Objects;

/**
 * A Fragment that displays the current playback status and allows the user to play/pause the
 * current media.
 */
public class CastMiniController extends Fragment {
    /**
     * Kept in a field so the very same callback object can be unregistered in onPause and
     * onSessionEnded after it was registered.
     */
    private final RemoteMediaClient.Callback mediaCallback = new MediaStatusCallback();
    private final SessionManagerListener<CastSession> sessionListener = new CastSessionListener();

    private ImageView posterView;
    private TextView titleView;
    private TextView subtitleView;
    private ProgressBar loadingBar;
    ImageView playButton;

    CastSession castSession;
    RemoteMediaClient mediaClient;
    private CastContext castContext;

    /**
     * Only the started, resumed and ended events change state; every other event is ignored.
     */
    private class CastSessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnded(CastSession sess, int error) {
            Logger.log("CastMiniController", "onSessionEnded");
            if (null != mediaClient) {
                mediaClient.unregisterCallback(mediaCallback);
            }
            mediaClient = null;
            // mediaClient is always cleared, but the view is hidden only when the ended session is
            // the one being tracked, so an unrelated session ending leaves castSession in place.
            if (sess == castSession) {
                castSession = null;
                Objects.requireNonNull(getView()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onSessionResumed(CastSession sess, boolean wasSuspended) {
            Logger.log("CastMiniController", "onSessionResumed");
            // Registration alone does not refresh the view; the first onStatusUpdated from the new
            // client does that.
            castSession = sess;
            mediaClient = castSession.getRemoteMediaClient();
            if (null != mediaClient) {
                mediaClient.registerCallback(mediaCallback);
            }
        }

        @Override
        public void onSessionStarted(CastSession sess, String sessId) {
            castSession = sess;
            mediaClient = castSession.getRemoteMediaClient();
            if (null != mediaClient) {
                mediaClient.registerCallback(mediaCallback);
            }
        }

        @Override
        public void onSessionStarting(CastSession sess){}
        @Override
        public void onSessionStartFailed(CastSession sess, int err){}
        @Override
        public void onSessionEnding(CastSession sess){}
        @Override
        public void onSessionResuming(CastSession sess, String sessId){}
        @Override
        public void onSessionResumeFailed(CastSession sess, int err){}
        @Override
        public void onSessionSuspended(CastSession sess, int reason){}
    }

    private class MediaStatusCallback extends RemoteMediaClient.Callback {
        @Override
        public void onStatusUpdated() {
            // Media without custom data hides the view with INVISIBLE, which keeps its layout
            // space, unlike the GONE used in onResume and onSessionEnded.
            if (hasCustomData(mediaClient)){
                if (null != getView()) {
                    Objects.requireNonNull(getView()).setVisibility(View.VISIBLE);
                }
                updateFromClient(mediaClient);
            } else {
                Objects.requireNonNull(getView()).setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onQueueStatusUpdated() {
            // No-op
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cast_mini_controller, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        // Uses getView(), so it only works after onCreateView has returned, which is why it runs
        // from onViewCreated.
        ConstraintLayout layout = Objects.requireNonNull(getView())
                .findViewById(R.id.ly_cast_mini);
        layout.setOnClickListener(new CastPlayClickListener(this));

        posterView = (ImageView) getView().findViewById(R.id.img_poster);
        titleView = (TextView) getView().findViewById(R.id.tv_title);
        subtitleView = (TextView) getView().findViewById(R.id.tv_subtitle);
        loadingBar = (ProgressBar) getView().findViewById(R.id.pb_cast_loading);
        playButton = (ImageView) getView().findViewById(R.id.img_cast_start_pause);
        playButton.setOnClickListener(new PlayPauseClickListener(this));
    }

    private void updateFromClient(RemoteMediaClient clnt) {
        com.google.android.gms.cast.MediaInfo info = clnt.getMediaInfo();
        int contentType = info.getStreamType();
        // Image URL and title come from the JSON custom data, while the subtitle comes from the
        // standard metadata; callers check hasCustomData first, so getCustomData() is not null
        // here.
        CustomData customData = CustomData.getObjectFromJson(info.getCustomData().toString());
        updateInfo(customData.getImgURL(),
                customData.getTitle(),
                info.getMetadata().getString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE),
                contentType);
    }

    private void updateInfo(String imgUrl, String title, String subtitle, int type) {
        com.bumptech.glide.Glide.with(getActivity()).load(imgUrl).into(posterView);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A subtitle is shown only for live streams that have one; for example, a buffered stream
        // with a subtitle still hides it.
        if (TextUtils.isEmpty(subtitle) || type != com.google.android.gms.cast.MediaInfo.STREAM_TYPE_LIVE) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        updatePlayButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When casting is unsupported castContext stays null, and onResume and onPause skip all
        // session work, so the fragment just ends up hidden.
        if (isCastSupported())
            castContext = CastContext.getSharedInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so no status or session events reach the fragment while it is paused.
        if (null != mediaClient) {
            mediaClient.unregisterCallback(mediaCallback);
        }
        if (null != castContext) {
            castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != castContext) {
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
            castSession = castContext.getSessionManager().getCurrentCastSession();
        }
        // Published globally: true while the session is connected or still connecting, false when
        // there is no session.
        AppConfig.isPlaybackActive = hasActiveSession();
        if (null != castSession) {
            mediaClient = castSession.getRemoteMediaClient();
            if (null != mediaClient) {
                mediaClient.registerCallback(mediaCallback);
                if(hasCustomData(mediaClient)) {
                    Objects.requireNonNull(getView()).setVisibility(View.VISIBLE);
                    updateFromClient(mediaClient);
                    // Returning here skips the hide at the end of the method, which covers every
                    // other case: no context, no session, no client or no custom data.
                    return;
                }
            }
        }
        Objects.requireNonNull(getView()).setVisibility(View.GONE);
    }

    final boolean hasCustomData(RemoteMediaClient client) {
        return null != client && null != client.getMediaInfo() && null != client.getMediaInfo().getCustomData();
    }

    private boolean hasActiveSession() {
        return castSession != null && (castSession.isConnected() || castSession.isConnecting());
    }

    private boolean isCastSupported() {
        return CommonUtils.isCastAvailable(getActivity());
    }

    /**
     * Reads the mediaClient field rather than a parameter, so it relies on the field being
     * non-null when updateInfo runs. Playing shows the pause icon, buffering swaps the button for
     * the spinner, and any other state shows the start icon.
     */
    private void updatePlayButton() {
        if (mediaClient.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
            playButton.setImageResource(R.drawable.action_bar_pause);
        } else if (mediaClient.isBuffering()) {
            playButton.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
            playButton.setImageResource(R.drawable.action_bar_start);
        }
    }
}
