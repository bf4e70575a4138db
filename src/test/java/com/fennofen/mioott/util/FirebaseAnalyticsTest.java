/*
 * Starts the app, opens the inbox from the drawer and waits until the Firebase Analytics library
 * logs both the menu_inbox event and a screen view naming AcNotification under its FA tag. The
 * setup must come first: the permissions, the library's own measurement service bound for its
 * start intent, and verbose FA logging, all before the screen opens.
 */
package com.fennofen.mioott.util;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.fennofen.mioott.view.view.StartCase;
import com.fennofen.play.R;
import com.google.android.gms.measurement.AppMeasurementService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** A screen the user opens reaches the real Firebase Analytics library, as its FA log shows. */
public class FirebaseAnalyticsTest extends StartCase {

    /**
     * True when one FA log line starts with start and contains every part; for example, a line
     * starting "Logging event: origin=app,name=menu_inbox," passes with no parts.
     */
    private static boolean logged(String start, String... parts) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.startsWith(start)
                && Arrays.stream(parts).allMatch(l.msg::contains));
    }

    @Test
    public void theInboxOpenedFromTheDrawerLogsItsEventAndScreenView() {
        // The device: install-time permissions granted, the library's own measurement service bound (no Play
        // services here), and `adb shell setprop log.tag.FA VERBOSE`.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Intent start = new Intent("com.google.android.gms.measurement.START");
        // The binder comes from a created AppMeasurementService, so a bind to that component
        // reaches the real service.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AppMeasurementService.class),
                Robolectric.buildService(AppMeasurementService.class, start).create().get().onBind(start));
        ShadowLog.setLoggable("FA", Log.VERBOSE);

        startApp().findViewById(R.id.tv_notifications).performClick();
        network(-1);   // the library keeps the events instead of uploading them to its servers
        // Opens the screen the drawer tap asked for, which is where the screen view is logged.
        next();
        // Both entries must appear, in either order, before the wait ends.
        waitUntil(() -> logged("Logging event: origin=app,name=menu_inbox,")
                && logged("Logging event: origin=app,name=screen_view(_vs),", "ga_screen(_sn)=menu_inbox",
                "ga_screen_class(_sc)=AcNotification"));
    }
}
