/*
 * Runs one start and prints what it opened, as a manual check with no assertions. System
 * properties choose the device and the user: tablet adds the sw600dp-land qualifier, and a user id
 * is written to PrefManager together with the backend store's userKey for that id. After startApp,
 * a home screen is recognised by ll_main_content4 and waited on until its rows exist and, when a
 * user is given, until AppConfig.userInfoBean is set. Any other screen is printed as a flat list
 * of its texts, while on a home screen section and on format each area and the drawer's toggles.
 */
package com.fennofen.mioott.view.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start (README "Start"): the replacement backend runs, the app starts from its launcher activity
 * and is followed to the screen it opens, and that screen is printed. Run it with
 * {@code mvn -B -q test -Dtest=StartApp} (phone), adding {@code -Dtablet=true} for a tablet and
 * {@code -Duser=u1001} for a user who logged in before. Not part of the test suite (no Test in its name).
 */
public class StartApp extends StartCase {

    @Test
    public void start() {
        boolean tablet = Boolean.getBoolean("tablet");
        // The leading "+" adds to the current qualifiers instead of replacing them. This must
        // happen before startApp so the start-up sees tablet resources.
        if (tablet) RuntimeEnvironment.setQualifiers("+sw600dp-land");
        String user = System.getProperty("user", "");
        // Both the id and the key are stored, with the key taken from the backend store, so the
        // start-up treats the user as logged in.
        if (!user.isEmpty()) {
            PrefManager.getInstance(app()).putString2(AppConfig.userIdPrefKey, user);
            PrefManager.getInstance(app()).putString2(AppConfig.userKeyPrefKey, backend.store().user(user).userKey);
        }
        Activity screen = startApp();
        if (screen.findViewById(R.id.ll_main_content4) != null) {
            ViewGroup rows = screen.findViewById(R.id.ll_main_content4);
            // With no user the wait ends at the first row; with a user it also needs the user
            // info, so the drawer prints that user.
            waitUntil(() -> rows.getChildCount() > 0 && (user.isEmpty() || AppConfig.userInfoBean != null));
        }
        System.out.println();
        System.out.println("MioOTT (" + (tablet ? "tablet" : "phone") + ") against the backend at " + backend.url());
        System.out.println("Opened: AcMainLoading -> AcLoading -> " + screen.getClass().getSimpleName());
        if (screen.findViewById(R.id.ll_main_content4) == null) {
            System.out.println("  " + texts(screen.getWindow().getDecorView()));
            return;
        }
        section(screen, R.id.ll_main_content1, "Carousel");
        section(screen, R.id.ll_main_content2, "Recently watched");
        section(screen, R.id.ll_main_content3, "My Library");
        section(screen, R.id.ll_main_content4, "Rows");
        System.out.println("  Drawer: " + String.join(" | ", texts(((ViewGroup) screen.findViewById(R.id.ll_leftmenu)).getChildAt(0)))
                + "  (mobile data " + on(screen, R.id.iv_mobile_data_on) + ", push " + on(screen, R.id.iv_push_on) + ")");
    }

    private static void section(Activity screen, int id, String name) {
        ViewGroup group = screen.findViewById(id);
        // Areas that are GONE or INVISIBLE print "(not shown)" instead of their contents.
        if (group.getVisibility() != View.VISIBLE) {
            System.out.println("  " + name + ": (not shown)");
            return;
        }
        System.out.println("  " + name + ":");
        for (int i = 0; i < group.getChildCount(); i++) {
            List<String> t = texts(group.getChildAt(i));
            // Each child prints as one line of its texts joined by " | "; children without text
            // are skipped.
            if (!t.isEmpty()) System.out.println("    " + String.join(" | ", t));
        }
    }

    private static String on(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE ? "on" : "off";
    }
}
