// Stand-in for the Google Cast SDK (play-services-cast): MediaSeekOptions for
// RemoteMediaClient.seek(MediaSeekOptions). The app only seeks with RESUME_STATE_UNCHANGED.
package com.google.android.gms.cast;

public class MediaSeekOptions {
    public static final int RESUME_STATE_UNCHANGED = 0;

    private final long position;

    private MediaSeekOptions(long position) {
        this.position = position;
    }

    /** Target position in milliseconds. */
    public long getPosition() {
        return position;
    }

    public static class Builder {
        private long position;

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        /** Accepted; a seek keeps the play or pause state (RESUME_STATE_UNCHANGED). */
        public Builder setResumeState(int resumeState) {
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position);
        }
    }
}
