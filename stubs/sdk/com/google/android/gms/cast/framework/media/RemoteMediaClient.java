// Stand-in for the Google Cast SDK (play-services-cast-framework): RemoteMediaClient, the
// simulated receiver's player. It keeps the loaded MediaInfo; load, play, pause and seek change its
// state at once, and registered Callbacks get onStatusUpdated on the main looper afterwards. While
// playing, the position advances with SystemClock.elapsedRealtime() from the last load or seek.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {
    /** Duration reported for media loaded without a stream duration: one hour. */
    static final long DEFAULT_STREAM_DURATION_MS = 60 * 60 * 1000L;
    /** Status code of a request made with no media loaded (the real SDK's STATUS_FAILED). */
    static final int STATUS_FAILED = 2100;

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onQueueStatusUpdated() {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;
    private boolean playing;
    private long basePosition;
    private long baseTime;

    /** Made by the stand-in's CastSession. */
    public RemoteMediaClient() {
    }

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean isPlaying() {
        return mediaInfo != null && playing;
    }

    public boolean isBuffering() {
        // Always false, because the simulated receiver never buffers; the real client reports the
        // receiver's buffering state.
        return false;
    }

    public long getApproximateStreamPosition() {
        if (mediaInfo == null) {
            return 0;
        }
        // While playing, the position keeps counting and is then capped at the duration, but
        // playing stays true, so isPlaying() stays true after the end; the real receiver goes idle
        // when the media finishes. For example, with media loaded at 0, autoplay on and a 5000 ms
        // duration, the position reads 5000 after 8000 ms.
        long position = basePosition + (playing ? SystemClock.elapsedRealtime() - baseTime : 0);
        return Math.min(position, getStreamDuration());
    }

    public long getStreamDuration() {
        if (mediaInfo == null) {
            return 0;
        }
        return mediaInfo.getStreamDuration() > 0
                ? mediaInfo.getStreamDuration() : DEFAULT_STREAM_DURATION_MS;
    }

    public PendingResult<Status> load(MediaInfo info, MediaLoadOptions options) {
        mediaInfo = info;
        return update(options.getPlayPosition(), options.getAutoplay());
    }

    public PendingResult<Status> load(MediaLoadRequestData request) {
        mediaInfo = request.getMediaInfo();
        return update(request.getCurrentTime(), request.getAutoplay());
    }

    public PendingResult<Status> play() {
        return update(getApproximateStreamPosition(), true);
    }

    public PendingResult<Status> pause() {
        return update(getApproximateStreamPosition(), false);
    }

    public PendingResult<Status> seek(long position) {
        return update(position, playing);
    }

    public PendingResult<Status> seek(MediaSeekOptions options) {
        return seek(options.getPosition());
    }

    private PendingResult<Status> update(long position, boolean play) {
        if (mediaInfo == null) {
            return new DoneResult(new Status(STATUS_FAILED, "No media loaded"));
        }
        basePosition = Math.max(0, Math.min(position, getStreamDuration()));
        baseTime = SystemClock.elapsedRealtime();
        playing = play;
        mainHandler.post(() -> {
            for (Callback c : new ArrayList<>(callbacks)) {
                c.onStatusUpdated();
            }
        });
        return new DoneResult(Status.RESULT_SUCCESS);
    }

    /** A request result that is ready at once: listeners and callbacks are called immediately. */
    private static final class DoneResult extends PendingResult<Status> {
        private final Status status;

        DoneResult(Status status) {
            this.status = status;
        }

        @Override
        public Status await() {
            return status;
        }

        @Override
        public Status await(long time, TimeUnit unit) {
            return status;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super Status> callback) {
            callback.onResult(status);
        }

        @Override
        public void setResultCallback(ResultCallback<? super Status> callback, long time,
                TimeUnit unit) {
            callback.onResult(status);
        }

        @Override
        public void addStatusListener(StatusListener listener) {
            listener.onComplete(status);
        }
    }
}
