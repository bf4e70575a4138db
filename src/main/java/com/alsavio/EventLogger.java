/*
 * Logs each finished load with its URI and byte count, each failed load with its error, and each
 * change of downstream format. The track selector is kept only to note whether tracks are mapped
 * yet.
 */
package com.alsavio;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;

import com.fennofen.mioott.util.Logger;

/**
 * Logs the loads of the media sources ExoplayerView builds (manifests, chunks, side-loaded
 * subtitles). It only logs; playback does not depend on it.
 */
public class EventLogger implements MediaSourceEventListener {
    private static final String TAG = "EventLogger";
    private final DefaultTrackSelector trackSelector;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                                MediaLoadData mediaLoadData) {
        Logger.debug(TAG, "loadCompleted " + loadEventInfo.uri + " bytes=" + loadEventInfo.bytesLoaded);
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // The URI and error are logged whether or not wasCanceled is set.
        Logger.error(TAG, "loadError " + loadEventInfo.uri + ": " + error);
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        // getCurrentMappedTrackInfo returns null until the selector has mapped tracks, so early
        // format changes carry the note.
        Logger.debug(TAG, "downstreamFormat " + mediaLoadData.trackFormat
                + (trackSelector.getCurrentMappedTrackInfo() != null ? "" : " (tracks not mapped yet)"));
    }
}
