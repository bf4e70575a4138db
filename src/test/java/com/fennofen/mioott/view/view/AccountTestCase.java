/*
 * Base for the account tests. Each test gets a fresh device (paused frame scheduling, WiFi, a
 * signed package), plus helpers that start the app from its launcher, open screens by tapping
 * views and feed results back to home. home() and open() record the controllers and intent that
 * backHome and leaveHome use later, so a screen reached with open must have finished before
 * backHome delivers its result. await moves the clock in 20 ms steps, so timers and frames fire
 * between checks.
 */
package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.view.phone.AcOttAccountPhone;
import com.fennofen.mioott.view.view.phone.AcOttMainPhone;
import com.fennofen.mioott.view.view.tablet.AcOttMainTablet;
import com.fennofen.play.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account and subscription tests: the app started from its launcher, screens opened by taps. */
public abstract class AccountTestCase extends AppTestCase {

    /**
     * Set by home() and used by open, backHome and leaveHome; it stays null until home() runs.
     */
    ActivityController<? extends Activity> homeController;
    /**
     * True while the home is in the foreground, so leaveHome pauses and stops it at most once.
     */
    private boolean homeShown;

    /**
     * The home goes to the background, as when another screen comes up or the user leaves: its
     * carousel stops turning (the tablet's Gallery fling never ends on a clock that only moves
     * when a test moves it).
     */
    @After
    public void leaveHome() {
        if (homeShown) homeController.pause().stop();
        homeShown = false;
    }

    @Before
    public void freshDevice() throws Exception {
        // Static and shared across tests; the resend tests move it back from the value the first
        // OTP send sets.
        AppConfig.lastSyncTimestamp = 0;
        // Frames come with the clock, as on a device: AccountView lays out again after every
        // layout pass of its form pages.
        ShadowChoreographer.setPaused(true);
        network(ConnectivityManager.TYPE_WIFI);
        // A signed install, as AcMainLoading reads its signatures at start.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        info.signatures = new Signature[]{new Signature("0123")};
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Waits while the clock runs on (timers and frames), until the condition holds. */
    static void await(BooleanSupplier condition) {
        waitUntil(() -> {
            advance(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /**
     * Makes the given connectivity type the active, connected network the app sees.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app from its launcher and follows it to the home screen. */
    Activity home() {
        // AcMainLoading starts AcLoading, which is built from that intent; AcLoading starts the
        // home only as the clock runs, hence await rather than a plain check.
        launch(AcMainLoading.class, null);
        Intent loading = shadowOf(app()).getNextStartedActivity();
        Robolectric.buildActivity(AcLoading.class, loading).setup();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent main = shadowOf(app()).getNextStartedActivity();
        // The home class follows isRefreshRequired, so the phone and tablet tests share this
        // helper.
        Class<? extends Activity> type = AppConfig.isRefreshRequired ? AcOttMainTablet.class : AcOttMainPhone.class;
        homeController = Robolectric.buildActivity(type, main).setup();
        // The home is shown (its carousel built) before the user taps anything on it.
        ViewGroup content = homeController.get().findViewById(R.id.ll_main_content1);
        waitUntil(() -> content.getChildCount() > 0);
        homeShown = true;
        return homeController.get();
    }

    /** A returning user: the start signs in again with the stored email and password. */
    static void remembered(String email, String password) {
        PrefManager prefs = PrefManager.getInstance(app());
        prefs.putString2(AppConfig.emailPrefKey, email);
        prefs.putString2(AppConfig.passwordPrefKey, password);
    }

    /** Taps the view; the activity it starts (for a result) comes up. */
    <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        // The home goes to the background, as on a device (its carousel stops).
        if (homeController != null && from == homeController.get()) leaveHome();
        // The intent comes from the for-result queue when the tap started its screen for a result,
        // and from the plain queue otherwise; either way it is removed, so the next open sees the
        // next start.
        Intent i = shadowOf(from).peekNextStartedActivityForResult() != null
                ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
        // Kept so that backHome delivers the result against the same intent.
        opened = i;
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(i.getComponent().getClassName());
            openedController = Robolectric.buildActivity(type, i).setup();
            return (T) openedController.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Intent opened;
    ActivityController<? extends Activity> openedController;

    /** The finished screen's result goes back to home, which then resumes. */
    void backHome(Activity finished) {
        // Only a finished screen has the result code and intent that home receives.
        assertTrue(finished.isFinishing());
        shadowOf(homeController.get()).receiveResult(opened, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // restart and resume bring the stopped home back, and the 100 ms advance lets its resume
        // work run.
        homeController.restart().resume();
        homeShown = true;
        advance(Duration.ofMillis(100));
    }

    /** The e-mail sign-in page: chooses it, fills it in and submits it. */
    static void signInByEmail(Activity a, String email, String password) {
        tap(a, R.id.btn_account_main99_email);
        type(a, R.id.et_email_login, email);
        type(a, R.id.et_password_login, password);
        tap(a, R.id.btn_account_main11_submit);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so callers can compare with equals
        // without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the sign-in choice to the OTP page, for a mobile number. */
    void requestOtp(Activity account, String mobile) {
        tap(account, R.id.btn_account_main99_mobile);
        assertTrue(shown(account, R.id.fl_account_page41));
        tap(account, R.id.btn_account_main41_no);
        type(account, R.id.et_phonenum, mobile);
        tap(account, R.id.btn_account_main1_next);
        await(() -> shown(account, R.id.fl_account_page2));
    }

    Activity signInChoice() {
        AcOttAccountPhone account = open(home(), R.id.txt_username);
        assertTrue(shown(account, R.id.fl_account_page99));
        return account;
    }

    /** A message as the app shows it: the server's text for its key, else the app's string. */
    static String msg(String key, int id) {
        // The server's text for the key wins when cached; otherwise the app's string resource is
        // used.
        String cached = AppConfig.cachedNameMap.get(key);
        return cached != null ? cached : app().getString(id);
    }
}
