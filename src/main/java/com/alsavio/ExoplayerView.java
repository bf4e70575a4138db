/*
 * Wraps an ExoPlayer in a FrameLayout that plays HLS (flag "aes") or Widevine DASH (flag "drm")
 * streams and acts as a MediaController.MediaPlayerControl. Callers store stream details with
 * setVideoInfo, setClipVideoInfo or setSVODVideoInfo, then call initVideoView, which builds the
 * DRM session manager, media source and player and prepares it; stopPlayback releases the player
 * and DRM object. The constructor's init creates the track selector, load control and data source
 * factory each later player reuses. Player callbacks become OnPlayerEventListener calls, and
 * quality menus come from scanning track formats into label-to-index maps that changeSure applies.
 */
package com.alsavio;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.TrackUtil;
import com.fennofen.mioott.model.DrmAndAesObject;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.model.SVODStreamInfo;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.fennofen.mioott.util.Logger;

/**
 * Owns the player, track selector and DRM object for one playback surface; a player exists only
 * between a successful initVideoView and stopPlayback, so the getters fall back to 0 or false when
 * it is null.
 */
public class ExoplayerView extends FrameLayout implements VideoListener, MediaController.MediaPlayerControl,
        Player.EventListener, DrmSessionEventListener {
    public static final float DEFAULT_BANDWIDTH_FRACTION = 0.75F;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 3000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50000;
    public static final int DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS = 25000;
    public static final int DEFAULT_MAX_INITIAL_BITRATE = 300000;

    public static final int DEFAULT_MIN_BUFFER_MS = 20000;
    public static final int DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS = 2000;
    public static final int DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS = 25000;
    private static final int SURFACE_TYPE_NONE = 0;
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;
    /**
     * Static, so every instance shares one bandwidth estimate; it starts at 300000 bps until real
     * transfers are measured.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(null)
            .setInitialBitrateEstimate(DEFAULT_MAX_INITIAL_BITRATE).build();
    /**
     * Not final: it is read each time buildMediaSource builds a DASH source, so changing it
     * affects only sources built afterwards.
     */
    public static long DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS = 10000L;
    /**
     * Not final and read in init, so a change only affects views constructed afterwards.
     */
    public static int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 1500;
    private final AspectRatioFrameLayout contentFrame;
    /**
     * Always a SurfaceView when a content frame exists and null otherwise, in which case the
     * player gets no video surface.
     */
    private final View surfaceView;
    private Context context;
    private OnPlayerEventListener onPlayerEventListener;
    private Handler mainHandler;
    private EventLogger eventLogger;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private DefaultLoadControl defaultLoadControl;
    private TrackUtil languageSelectionHelper;
    private DrmAndAesObject videoInfo;
    private ExoMediaDrm mediaDrm;
    /**
     * Set true in init and cleared on the first STATE_READY, so the first-ready track setup runs
     * once per view instance.
     */
    private boolean isFirst;
    private SubtitleView subtitleView;
    private boolean isTV = false;
    /**
     * Kept as a field, so labels from earlier changeSelector calls stay in the map; a
     * LinkedHashMap keeps first-insertion order of the labels.
     */
    private Map<String, Integer> map = new LinkedHashMap<>();
    /**
     * Arguments in order: 2000 ms buffered before switching up, 25000 ms after which no switch
     * down happens, 25000 ms retained after a discard, and 0.75 of the estimated bandwidth used.
     * Initialized before the constructor body runs, so init can hand it to the track selector.
     */
    ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(
            DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS, DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
            DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, DEFAULT_BANDWIDTH_FRACTION);

    private LanguageVO preferedSubtitle;
    private LanguageVO preferedAudio;
    private boolean newNextEp = false;
    private SVODStreamInfo svodStreamInfo;

    public ExoplayerView(Context context) {
        this(context, null);
    }

    public ExoplayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, then inserts a SurfaceView at child index 0 of the content frame so
     * subtitles and other overlays from the layout draw above the video; init runs last, after the
     * views are found.
     */
    public ExoplayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.exoplayer_view, this);
        this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        contentFrame = findViewById(R.id.exo_content_frame);
        if (contentFrame != null) {
            setResizeModeRaw(contentFrame, AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        if (contentFrame != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surfaceView = new SurfaceView(context);
            surfaceView.setLayoutParams(params);
            contentFrame.addView(surfaceView, 0);
        } else {
            surfaceView = null;
        }
        subtitleView = findViewById(R.id.exo_subtitles);
        init(context);
    }


    private static void setResizeModeRaw(AspectRatioFrameLayout aspectRatioFrame, int resizeMode) {
        aspectRatioFrame.setResizeMode(resizeMode);
    }

    /**
     * Uses the application-wide user agent; a null meter means transfers are not counted toward
     * the bandwidth estimate.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(OttApplication.userAgent, bandwidthMeter);
    }

    /**
     * Wraps the HTTP factory in a DefaultDataSourceFactory so non-HTTP URIs such as files or
     * assets can also be read, with the same meter choice applied to both layers.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return new DefaultDataSourceFactory(context, useBandwidthMeter ? BANDWIDTH_METER : null, buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null));
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns null below API 18, which callers pass on as "no DRM". The key request header depends
     * on isTV: TV sends the token unchanged under "X-AxDRM-Message", other devices send it as
     * Authorization with any "Bearer " prefix swapped, so "Bearer abc" becomes "Bearer=abc". The
     * FrameworkMediaDrm is kept in mediaDrm because the app-managed provider leaves its release to
     * stopPlayback.
     */
    private DrmSessionManager buildDrmSessionManager(UUID uuid, String licenseUrl)
            throws UnsupportedDrmException {
        if (Util.SDK_INT < 18) {
            return null;
        }
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, buildHttpDataSourceFactory(false));
        String headerValue;
        String headerName;
        if (isTV) {
            headerValue = videoInfo.getDRMToken();
            headerName = "X-AxDRM-Message";
        } else {
            headerValue = "Bearer=" + videoInfo.getDRMToken().replace("Bearer ", "");
            headerName = "Authorization";
        }
        drmCallback.setKeyRequestProperty(headerName, headerValue);
        mediaDrm = FrameworkMediaDrm.newInstance(uuid);
        DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(mediaDrm)).build(drmCallback);
        // Locally served (downloaded) content uses the stored offline license.
        if (videoInfo != null && videoInfo.getUrl().contains("127.0.0.1")) {
            StreamingInfoVO streamingInfo = new StreamingInfoVO();
            streamingInfo.setLicenseURL(videoInfo.getLicenseURL());
            streamingInfo.setStreamingURL(videoInfo.getUrl());
            streamingInfo.setDRMToken(videoInfo.getDRMToken());
            streamingInfo.setKID(videoInfo.getKeyID());
            // MODE_QUERY makes the manager use the offline license key set returned by
            // OfflineLicenseCheck for this key ID instead of requesting a new license.
            drmSessionManager.setMode(DefaultDrmSessionManager.MODE_QUERY,
                    new OfflineLicenseCheck(context, streamingInfo).getLicenseKeyID(videoInfo.getKeyID()));
        }
        // Devices in this list are forced to Widevine security level L3.
        List<String> l3Models = AppConfig.recentItemIds;
        // The security level is set on mediaDrm after the session manager is built but before any
        // session opens, since sessions only start once the player prepares.
        if (l3Models != null && l3Models.size() > 0) {
            for (String model : AppConfig.recentItemIds) {
                Logger.debug("model:" + model);
                if (model.equalsIgnoreCase(Build.MODEL)) {
                    mediaDrm.setPropertyString("securityLevel", "L3");
                    Logger.debug("current model:" + model);
                }
            }
        }
        return drmSessionManager;
    }

    /**
     * Merges the main source with one SingleSampleMediaSource per extra subtitle; for example a
     * list of three entries yields a MergingMediaSource of the stream plus two WebVTT sources,
     * each tagged with that subtitle's language so the text renderer can pick among them.
     */
    private MediaSource buildFinalMediaSource(MediaSource mediaSource) {
        ArrayList<MediaSource> sourceList = new ArrayList<>();
        sourceList.add(mediaSource);
        if (videoInfo.getSubtileList() != null) {
            int size = videoInfo.getSubtileList().size();
            if (size > 1) {
                // The first entry is skipped; each further subtitle is merged as a side-loaded WebVTT source.
                for (int i = 1; i < videoInfo.getSubtileList().size(); i++) {
                    LanguageVO subtitle = videoInfo.getSubtileList().get(i);
                    Format textFormat = Format.createTextSampleFormat(null, "text/vtt",
                            C.SELECTION_FLAG_DEFAULT, subtitle.getLang());
                    // C.TIME_UNSET as duration lets each subtitle sample span the whole stream,
                    // and mediaDataSourceFactory means subtitle downloads count toward the shared
                    // bandwidth estimate.
                    sourceList.add(new SingleSampleMediaSource.Factory(mediaDataSourceFactory).createMediaSource(
                            Uri.parse(subtitle.getSubtitleUri()), textFormat, C.TIME_UNSET));
                }
            }
        }
        MediaSource[] sources = new MediaSource[sourceList.size()];
        for (int i = 0; i < sourceList.size(); i++) {
            sources[i] = sourceList.get(i);
        }
        return new MergingMediaSource(sources);
    }

    /**
     * The type must already be lowercase "aes" or "drm"; anything else throws. Both branches
     * attach eventLogger on mainHandler so load events are logged on the main thread, and a null
     * DRM manager is passed through as is.
     */
    private MediaSource buildMediaSource(String url, String type, DrmSessionManager drmSessionManager) {
        Uri uri = Uri.parse(url);
        switch (type) {
            case "aes":
                MediaSource hlsSource = new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager).createMediaSource(MediaItem.fromUri(uri));
                hlsSource.addEventListener(mainHandler, eventLogger);
                return hlsSource;
            case "drm":
                // The manifest is loaded through a factory without the bandwidth meter, so only
                // segment downloads affect quality choices. Loads are retried at least 3 times,
                // and the true flag makes the 10000 ms live delay override any delay in the
                // manifest.
                MediaSource dashSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).setDrmSessionManager(drmSessionManager)
                        .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                        .setLivePresentationDelayMs(DEFAULT_LIVE_PRESENTATION_DELAY_FIXED_MS, true).createMediaSource(MediaItem.fromUri(uri));
                dashSource.addEventListener(mainHandler, eventLogger);
                return dashSource;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Both track helpers report false before initVideoView has created languageSelectionHelper and
     * after stopPlayback clears it.
     */
    private boolean isAudioTracksAvailable() {
        return languageSelectionHelper != null && languageSelectionHelper.getAudioTracks() != null;
    }

    private boolean isSubtitleTracksAvailable() {
        return languageSelectionHelper != null && languageSelectionHelper.getSubtitleTracks() != null;
    }

    /**
     * Reporting false for pause and both seek directions tells a MediaController to hide those
     * buttons.
     */
    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    /**
     * Stores the choice so it can be reapplied after the next episode loads;
     * languageSelectionHelper must already exist, so call only after initVideoView.
     */
    public void changeAudio(LanguageVO selectedAudioOption) {
        preferedAudio = selectedAudioOption;
        languageSelectionHelper.setAudioTrack(selectedAudioOption);
    }

    /**
     * Walks every renderer and track group, formats from last to first, and labels video formats
     * by width or height, so 1280x720 becomes "HD" through its height and 640x480 becomes "SD"
     * through its width. With several matches the lowest format index wins because it is put last.
     * Formats matching none of the three sizes are left out, and "AUTO" maps to 100 as the
     * adaptive choice. With no mapped track info yet the result holds only "AUTO" plus any earlier
     * labels.
     */
    public Map<String, Integer> changeSelector() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = trackGroups.get(groupIndex);
                    for (int formatIndex = trackGroup.length - 1; formatIndex >= 0; formatIndex--) {
                        Format mFormat = trackGroup.getFormat(formatIndex);
                        Logger.debug("trackSelector text= " + mFormat);
                        if (mFormat.width != Format.NO_VALUE) {
                            int width = mFormat.width;
                            int height = mFormat.height;
                            if (width == 640 || height == 360) {
                                map.put("SD", formatIndex);
                            } else if (width == 1024 || height == 720) {
                                map.put("HD", formatIndex);
                            } else if (width == 1920 || height == 1080) {
                                map.put("UCD", formatIndex);
                            }
                        }
                    }
                }
            }
        } else {
            Logger.debug("trackSelector = null");
        }
        map.put("AUTO", 100);
        return map;
    }

    /**
     * Like changeSelector but with a fresh map, "P" labels and a fallback: a 854x480 format
     * becomes "480P". The TreeMap orders keys as strings, and the result is then passed through
     * CommonUtils.sortMapByKey before it is returned.
     */
    public Map<String, Integer> changeSelectorByP() {
        Map<String, Integer> map = new TreeMap<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = trackGroups.get(groupIndex);
                    for (int formatIndex = trackGroup.length - 1; formatIndex >= 0; formatIndex--) {
                        Format mFormat = trackGroup.getFormat(formatIndex);
                        Logger.debug("trackSelector k=" + formatIndex + ",text= " + mFormat);
                        if (mFormat.width != Format.NO_VALUE) {
                            int width = mFormat.width;
                            int height = mFormat.height;
                            if (width == 640 || height == 360) {
                                map.put("360P", formatIndex);
                            } else if (width == 1024 || height == 720) {
                                map.put("720P", formatIndex);
                            } else if (width == 1920 || height == 1080) {
                                map.put("1080P", formatIndex);
                            } else {
                                map.put(height + "P", formatIndex);
                            }
                        }
                    }
                }
            }
        } else {
            Logger.debug("trackSelector = null");
        }
        map.put("AUTO", 100);
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            Logger.debug("key = " + entry.getKey() + ",value = " + entry.getValue());
        }
        return CommonUtils.sortMapByKey(map);
    }

    public void changeSubtitle(LanguageVO selectedSubtitleOption) {
        preferedSubtitle = selectedSubtitleOption;
        languageSelectionHelper.setSubtitleTrack(selectedSubtitleOption);
    }

    /**
     * With hasSelected false, pins renderer 0, track group 0 to track k, normally an index from
     * the changeSelector maps; with hasSelected true it clears renderer 0's overrides so adaptive
     * selection resumes. Requires mapped track info, so the player must be prepared.
     */
    public void changeSure(int k, boolean hasSelected) {
        if (!hasSelected) {
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(0, k);
            // Get the current tracks information.
            MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(0, trackInfo.getTrackGroups(0), override));
        } else {
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(0));

        }
    }

    /**
     * Always 0; audio output is managed by ExoPlayer, not through this interface.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Returns an empty list instead of null when no helper or no audio tracks exist, so callers
     * can iterate without checks.
     */
    public ArrayList<LanguageVO> getAudioTracks() {
        ArrayList<LanguageVO> tracks = new ArrayList<>();
        if (isAudioTracksAvailable()) {
            tracks = languageSelectionHelper.getAudioTracks();
        }
        return tracks;
    }

    @Override
    public int getBufferPercentage() {
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    /**
     * Buffered position in milliseconds, or 0 with no player.
     */
    public long getBufferedPosition() {
        if (player != null) {
            return player.getBufferedPosition();
        }
        return 0;
    }

    /**
     * Bitrate of the current video format in bits per second; may be Format.NO_VALUE when the
     * stream does not declare one.
     */
    public int getCurBitrate() {
        if (player != null && player.getVideoFormat() != null) {
            return player.getVideoFormat().bitrate;
        } else {
            return 0;
        }
    }

    /**
     * ExoPlayer positions are long milliseconds and are cast to int because MediaPlayerControl
     * requires it.
     */
    @Override
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        } else {
            return (int) player.getCurrentPosition();
        }
    }

    @Override
    public int getDuration() {
        if (player == null) {
            return 0;
        } else {
            return (int) player.getDuration();
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public ArrayList<LanguageVO> getSubtitleTracks() {
        ArrayList<LanguageVO> tracks = new ArrayList<>();
        if (isSubtitleTracksAvailable()) {
            tracks = languageSelectionHelper.getSubtitleTracks();
        }
        return tracks;
    }

    /**
     * Runs from the constructor. The Handler binds to the calling thread's looper. The track
     * selector removes size, bitrate and viewport limits and lets video switch resolution
     * non-seamlessly, so only AdaptiveTrackSelection and the bandwidth meter limit quality.
     */
    public void init(Context cx) {
        setFocusable(false);
        this.setFocusableInTouchMode(false);
        context = cx;
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler();
        isFirst = true;
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder(cx)
                .setPreferredAudioLanguage(null)
                .setPreferredTextLanguage(null)
                .setAllowVideoMixedMimeTypeAdaptiveness(false)
                .setAllowVideoNonSeamlessAdaptiveness(true)
                .setMaxVideoSize(Integer.MAX_VALUE,
                Integer.MAX_VALUE)
                .setMaxVideoBitrate(Integer.MAX_VALUE)
                .setExceedVideoConstraintsIfNecessary(true)
                .setExceedRendererCapabilitiesIfNecessary(true)
                .setViewportSize(Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                true));
        // Allocator trims its memory on reset and hands out 65536-byte chunks; playback holds
        // 20000 to 50000 ms of media, starts after 1500 ms and restarts after a rebuffer once 3000
        // ms are buffered.
        defaultLoadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536)).setBufferDurationsMs(
                DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS).build();
        eventLogger = new EventLogger(trackSelector);
    }

    /**
     * Returns without effect when no video info was set. A DRM stream whose manager cannot be
     * built reports a mapped message through onExit and stops before any player exists; other
     * exceptions are printed and playback continues with a null DRM manager. Subtitles are
     * filtered first because buildFinalMediaSource and TrackUtil both read the filtered list, and
     * TrackUtil is created only after prepare because it wraps the prepared player.
     */
    public void initVideoView(boolean istv) {
        isTV = istv;
        if (videoInfo == null) {
            return;
        }
        DrmSessionManager drmSessionManager = null;
        if (videoInfo.getFlag().equalsIgnoreCase("drm")) {
            UUID drmSchemeUuid = C.WIDEVINE_UUID;
            try {
                drmSessionManager = buildDrmSessionManager(drmSchemeUuid, videoInfo.getLicenseURL());
            } catch (UnsupportedDrmException e) {
                int errorStringId = R.string.error_drm_unknown;
                if (Util.SDK_INT < 18) {
                    errorStringId = R.string.error_drm_not_supported;
                } else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
                    errorStringId = R.string.error_drm_unsupported_scheme;
                }
                if (onPlayerEventListener != null) {
                    onPlayerEventListener.onExit(context.getString(errorStringId));
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(defaultLoadControl).setBandwidthMeter(BANDWIDTH_METER).build();
        if (surfaceView instanceof TextureView) {
            player.setVideoTextureView((TextureView) surfaceView);
        } else if (surfaceView instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) surfaceView);
        }
        player.addVideoListener(this);
        player.addListener(this);
        MediaSource mediaSource = buildMediaSource(videoInfo.getUrl(), videoInfo.getFlag().toLowerCase(), drmSessionManager);
        ArrayList<LanguageVO> tracks = TrackUtil.filterSubtitles(videoInfo.getSubtileList());
        videoInfo.setSubtileList(tracks);
        // Side-loaded subtitles are only merged when more than one entry remains, matching
        // buildFinalMediaSource skipping index 0; cues then go straight to subtitleView.
        if (videoInfo.getSubtileList() != null && videoInfo.getSubtileList().size() > 1) {
            mediaSource = buildFinalMediaSource((mediaSource));
            player.addTextOutput(new TextOutput() {
                @Override
                public void onCues(List<Cue> cues) {
                    if (subtitleView != null) {
                        subtitleView.onCues(cues);
                    }
                }
            });
        }

        player.prepare(mediaSource);
        languageSelectionHelper = new TrackUtil(videoInfo.getSubtileList(), trackSelector, player, videoTrackSelectionFactory);

    }

    /**
     * Uses the same loopback-host test as buildDrmSessionManager to tell locally served downloads
     * from remote streams; requires video info to be set.
     */
    public boolean isDownloadChange() {
        if (videoInfo.getUrl().contains("127.0.0.1")) {
            return true;
        }
        return false;
    }

    /**
     * Reports playWhenReady, so it is also true while buffering toward playback.
     */
    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception e) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Only renderer errors caused by decoder initialization get a message: no codec info leads to
     * a decoder query, secure decoder or missing decoder message, otherwise the failing codec's
     * name is used. Every other error leaves errorString null. onError always receives the
     * exception, and onExit follows only while a player still exists.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        e.printStackTrace();
        String errorString = null;
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = context.getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString =
                                context.getString(
                                        R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString =
                                context.getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString =
                            context.getString(
                                    R.string.error_instantiating_decoder,
                                    decoderInitializationException.codecInfo.name);
                }
            }
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onError(e);
        }
        if (player != null) {
            if (onPlayerEventListener != null) {
                onPlayerEventListener.onExit(errorString);
            }
        }

    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {
        String text = "playWhenReady=" + b + ", playbackState=";
        switch (i) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                if (onPlayerEventListener != null) {
                    onPlayerEventListener.onBuffered();
                }
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                if (onPlayerEventListener != null) {
                    onPlayerEventListener.onFinished();
                }
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                Logger.info("Stream exit");
                if (onPlayerEventListener != null) {
                    onPlayerEventListener.onExit("");
                }
                if (!CommonUtils.hasConnection(context)) {
                    Toast.makeText(context, "Network error!Please check your network.", Toast.LENGTH_SHORT).show();
                }
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                Logger.debug("ExoPlayer.STATE_READY");
                // After a new episode loads, the stored subtitle and audio choices are reapplied
                // so the user's languages carry over.
                if (newNextEp) {
                    newNextEp = false;
                    languageSelectionHelper.clearSelection();
                    languageSelectionHelper.applyPreferences(preferedSubtitle, preferedAudio);

                }
                // On the first ready state renderer 0, group 0 is pinned to track 0, then
                // TrackUtil clears its selections and picks defaults; isFirst is cleared so later
                // ready states, such as after a seek, leave the user's choices alone.
                if (isFirst) {
                    DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(0, 0);
                    // Get the current tracks information.
                    MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
                    trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(0, trackInfo.getTrackGroups(0), override));

                    languageSelectionHelper.clearSelection();
                    languageSelectionHelper.selectDefaults(true);
                    isFirst = false;
                }
                if (onPlayerEventListener != null) {
                    onPlayerEventListener.onReady();
                }

                break;
            default:
                text += "unknown";
                break;
        }
        Logger.verbose(text);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Applies the display aspect ratio, width times pixel ratio over height: 1920x1080 at ratio 1
     * gives about 1.78, and anamorphic 1440x1080 at ratio 1.333 also gives about 1.78. A height of
     * 0 falls back to 1 to avoid division by zero.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (contentFrame != null) {
            float aspectRatio =
                    height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;

            contentFrame.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Also refreshes the quality map through changeSelector, which runs even with no player
     * because trackSelector exists from init.
     */
    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        changeSelector();
    }

    @Override
    public void seekTo(int startTime) {
        if (player == null) {
            return;
        }
        player.seekTo(startTime);
    }

    /**
     * Clip playback is plain HLS with no DRM token, key or license, so initVideoView skips the DRM
     * branch.
     */
    public void setClipVideoInfo(String url) {
        DrmAndAesObject vInfo = new DrmAndAesObject();
        vInfo.setFlag("aes");
        vInfo.setUrl(url);
        videoInfo = vInfo;
    }

    public void setNewNextEp(boolean newNextEp) {
        this.newNextEp = newNextEp;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.onPlayerEventListener = onPlayerEventListener;
    }

    /**
     * Throws IllegalStateException when the layout has no content frame.
     */
    public void setResizeMode(int mode) {
        Assertions.checkState(contentFrame != null);
        contentFrame.setResizeMode(mode);
    }

    /**
     * Copies the stream URL, token, key ID and license URL into a "drm" object that
     * buildDrmSessionManager reads; the source object is kept in svodStreamInfo.
     */
    public void setSVODVideoInfo(SVODStreamInfo streamingInfo) {
        DrmAndAesObject vInfo = new DrmAndAesObject();
        vInfo.setFlag("drm");
        vInfo.setUrl(streamingInfo.getVideoURL());
        vInfo.setDRMToken(streamingInfo.getToken());
        vInfo.setKeyID(streamingInfo.getKeyID());
        vInfo.setLicenseURL(streamingInfo.getLicenseURL());
        videoInfo = vInfo;
        svodStreamInfo = streamingInfo;
    }

    public void setVideoInfo(DrmAndAesObject videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The player is released before mediaDrm so no DRM session still uses it; both fields are
     * nulled so a later initVideoView starts fresh and the getters fall back to defaults.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        if (player != null) {
            player.release();
            languageSelectionHelper = null;
            player = null;
        }
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }

    /**
     * Callbacks arrive on the thread whose looper the player uses, normally the main thread;
     * onExit may receive null or an empty string when no specific message applies.
     */
    public interface OnPlayerEventListener {

        public abstract void onBuffered();

        public abstract void onError(Exception e);

        public abstract void onExit(String errorString);

        public abstract void onFinished();

        public abstract void onReady();
    }

}
