/*
 * Base for tests that start the app at its launcher activity and follow the start-up to the screen
 * it opens. installOnWifi runs before each test: it gives the installed package a signature,
 * writes DEVICE_ID as ANDROID_ID, sets an active Wi-Fi network and initialises Firebase once per
 * process. startApp launches AcMainLoading, takes the AcLoading splash that follows it, and lets
 * splash fast-forward the clock once initDone is set until an activity start is pending; that
 * activity is then returned. texts gives subclasses a text dump of any view tree for their
 * assertions.
 */
package com.fennofen.mioott.view.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennofen.mioott.AppTestCase;

import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way the launcher does (AcMainLoading), on a device where it is installed (signed,
 * with an ANDROID_ID) and on Wi-Fi, and follows the start-up to the screen it opens.
 */
public abstract class StartCase extends AppTestCase {

    /** The device's ANDROID_ID. */
    protected static final String DEVICE_ID = "5f1e2d3c4b5a6978";

    /** The splash screen of the last start. */
    protected AcLoading loading;

    @Before
    public void installOnWifi() {
        // The signatures are set on the package info the shadow package manager holds, so the app
        // sees a signed install. The bytes only need to be present.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // The tests start on Wi-Fi; a test can call network again to change the connection before
        // starting the app.
        network(ConnectivityManager.TYPE_WIFI);
        // On a device Firebase's content provider initialises it before the app; Robolectric starts no providers.
        if (com.google.firebase.FirebaseApp.getApps(app()).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(app(), new com.google.firebase.FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("mioott").build());
        }
    }

    /** The device's network: a ConnectivityManager type, or -1 for none. */
    protected static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type sets no active network, so the device looks offline; otherwise the
        // network is connected and available.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the launcher icon and returns the screen the start-up opens (home, offline, maintenance, DR list). */
    protected Activity startApp() {
        return startApp(new Intent(app(), AcMainLoading.class));
    }

    protected Activity startApp(Intent launcherIntent) {
        // peekNextStartedActivity leaves the intent in place, so next() can still take and launch
        // it.
        splash(launcherIntent, () -> shadowOf(app()).peekNextStartedActivity() != null);
        return next();
    }

    /** Launches AcMainLoading, then lets the splash run (its 6 s included) until the condition holds. */
    protected void splash(Intent launcherIntent, BooleanSupplier until) {
        launch(AcMainLoading.class, launcherIntent);
        // The splash is kept in loading so tests can read its state, such as initDone.
        loading = (AcLoading) next();
        boolean[] shown = {false};
        waitUntil(() -> {
            if (loading.initDone && !shown[0]) {
                shown[0] = true;
                // The clock is advanced once, by 6.5 s, just past the splash's 6 s. The shown flag
                // stops later polls from advancing again.
                advance(Duration.ofMillis(6500));
            }
            return until.getAsBoolean();
        });
    }

    /** The texts shown in a view: its visible, non-empty TextViews, depth first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is GONE or INVISIBLE is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
