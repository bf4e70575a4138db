// Stand-in for the Google Cast SDK (play-services-cast-framework): CastContext. One shared
// instance with one simulated receiver on the network: the state is NOT_CONNECTED until
// SessionManager.startSession() connects.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext sharedInstance;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Never gives NO_DEVICES_AVAILABLE, since the one simulated receiver is always there; the real
     * CastContext reports it when no device is found.
     */
    public int getCastState() {
        CastSession session = sessionManager.getCurrentCastSession();
        if (session == null) {
            return CastState.NOT_CONNECTED;
        }
        return session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
    }

    /**
     * For tests (not in the real API): drops the shared instance (its session and listeners) and
     * forgets which single-time intro overlays were shown, since Robolectric keeps statics
     * between tests.
     */
    public static synchronized void reset() {
        sharedInstance = null;
        IntroductoryOverlay.shownSingleTime.clear();
    }
}
