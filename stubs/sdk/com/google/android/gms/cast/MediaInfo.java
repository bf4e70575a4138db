// Stand-in for the Google Cast SDK (play-services-cast): MediaInfo, the media a sender loads on
// the receiver. Only the members the app calls, plus getContentId and the stream duration.
package com.google.android.gms.cast;

import java.util.List;

import org.json.JSONObject;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private int streamType;
    private MediaMetadata metadata;
    private JSONObject customData;
    private long streamDuration = -1;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    /** The stream URL given to the Builder. */
    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    /** Milliseconds, or -1 when not set. */
    public long getStreamDuration() {
        return streamDuration;
    }

    public static class Builder {
        private final MediaInfo info;

        /**
         * Any content id is taken, null or empty included; the real Builder throws
         * IllegalArgumentException for those.
         */
        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        /** Accepted; the simulated receiver plays any content type. */
        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        /** Accepted; the simulated receiver has no track selection. */
        public Builder setMediaTracks(List<?> mediaTracks) {
            return this;
        }

        public Builder setStreamDuration(long durationMs) {
            info.streamDuration = durationMs;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
