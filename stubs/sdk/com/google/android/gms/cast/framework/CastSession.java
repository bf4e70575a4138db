// Stand-in for the Google Cast SDK (play-services-cast-framework): CastSession, a connection to
// the one simulated receiver. SessionManager.startSession() makes it.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    boolean connecting;
    boolean connected;

    CastSession() {
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
