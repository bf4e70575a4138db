// Stand-in for the Google Cast SDK (play-services-cast-framework): SessionManager. Nothing is
// connected until a test or a try calls startSession(); endCurrentSession(boolean) ends it. Both
// deliver the listener calls on the main looper.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager() {
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener,
            Class<CastSession> sessionClass) {
        // A null or already added listener is ignored, the session class is ignored, and calls
        // from any thread are taken; the real SessionManager requires the main thread.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener,
            Class<CastSession> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /**
     * Test driver (not in the real API): connects to the simulated receiver. On the main looper it
     * calls onSessionStarting (the session is connecting), then onSessionStarted (connected).
     * Does nothing while a session exists.
     */
    public void startSession() {
        mainHandler.post(() -> {
            if (currentSession != null) {
                return;
            }
            CastSession session = new CastSession();
            currentSession = session;
            session.connecting = true;
            // Starting never fails, resumes or suspends here, so those listener methods are never
            // called.
            for (SessionManagerListener<CastSession> l : new ArrayList<>(listeners)) {
                l.onSessionStarting(session);
            }
            session.connecting = false;
            session.connected = true;
            String sessionId = "simulated-session-" + (++sessionCount);
            for (SessionManagerListener<CastSession> l : new ArrayList<>(listeners)) {
                l.onSessionStarted(session, sessionId);
            }
        });
    }

    /**
     * Ends the current session on the main looper: onSessionEnding (still connected, so the
     * receiver position can be read), then onSessionEnded. stopCasting is accepted; the ended
     * session's client keeps its last state.
     */
    public void endCurrentSession(boolean stopCasting) {
        mainHandler.post(() -> {
            CastSession session = currentSession;
            if (session == null) {
                return;
            }
            for (SessionManagerListener<CastSession> l : new ArrayList<>(listeners)) {
                l.onSessionEnding(session);
            }
            session.connected = false;
            currentSession = null;
            for (SessionManagerListener<CastSession> l : new ArrayList<>(listeners)) {
                l.onSessionEnded(session, 0);
            }
        });
    }
}
