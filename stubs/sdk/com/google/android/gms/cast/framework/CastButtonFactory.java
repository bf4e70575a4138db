// Stand-in for the Google Cast SDK (play-services-cast-framework): CastButtonFactory. The
// simulated receiver is connected by SessionManager.startSession(), not through the route button.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    /**
     * Does nothing here; the real factory gives the button the Cast route selector.
     */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
