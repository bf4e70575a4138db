package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.view.phone.AcOttAccountPhone;
import com.fennofen.mioott.view.customview.WebActionDialog;
import com.fennofen.mioott.view.view.phone.AcOttMainPhone;
import com.fennofen.mioott.view.view.tablet.AcOttAccountTablet;
import com.fennofen.mioott.view.view.tablet.AcOttMainTablet;
import com.fennofen.play.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and the account screens (issue 12), driven from the home screen's drawer. */
public class AccountTest extends AppTestCase {

    private ActivityController<? extends Activity> homeController;

    @Before
    public void freshDevice() throws Exception {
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

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app from its launcher and follows it to the home screen. */
    Activity home() {
        launch(AcMainLoading.class, null);
        Intent loading = shadowOf(app()).getNextStartedActivity();
        Robolectric.buildActivity(AcLoading.class, loading).setup();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent main = shadowOf(app()).getNextStartedActivity();
        Class<? extends Activity> type = AppConfig.isRefreshRequired ? AcOttMainTablet.class : AcOttMainPhone.class;
        homeController = Robolectric.buildActivity(type, main).setup();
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
        Intent i = shadowOf(from).peekNextStartedActivityForResult() != null
                ? shadowOf(from).getNextStartedActivityForResult().intent : shadowOf(from).getNextStartedActivity();
        opened = i;
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(type, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Intent opened;

    /** The finished screen's result goes back to home, which then resumes. */
    void backHome(Activity finished) {
        assertTrue(finished.isFinishing());
        homeController.pause().stop();
        shadowOf(homeController.get()).receiveResult(opened, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        homeController.restart().resume();
        advance(Duration.ofMillis(100));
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

    @Test
    public void mobileAndOtpSignInFromTheDrawerShowsTheName() {
        Activity home = home();
        AcOttAccountPhone account = open(home, R.id.txt_username);
        assertTrue(shown(account, R.id.fl_account_page99));
        requestOtp(account, "91234567");
        type(account, R.id.et_otp, backend.store().lastOtp("91234567"));
        tap(account, R.id.btn_account_main2_next);
        await(() -> shown(account, R.id.fl_account_page3));
        tap(account, R.id.btn_account_main3_close);
        backHome(account);
        assertTrue(AppConfig.isUserLoggedIn());
        assertEquals("Alice Tan", text(home, R.id.txt_username));
    }

    Activity signInChoice() {
        AcOttAccountPhone account = open(home(), R.id.txt_username);
        assertTrue(shown(account, R.id.fl_account_page99));
        return account;
    }

    /** A message as the app shows it: the server's text for its key, else the app's string. */
    static String msg(String key, int id) {
        String cached = AppConfig.cachedNameMap.get(key);
        return cached != null ? cached : app().getString(id);
    }

    @Test
    public void emptyAndMalformedNumbersShowTheirMessages() {
        Activity account = signInChoice();
        tap(account, R.id.btn_account_main99_mobile);
        tap(account, R.id.btn_account_main41_no);
        tap(account, R.id.btn_account_main1_next);
        assertEquals(msg("200209", R.string.msg_accounterror2), toast());
        for (String bad : new String[]{"9123456", "9123456a", "71234567"}) {
            type(account, R.id.et_phonenum, bad);
            tap(account, R.id.btn_account_main1_next);
            assertEquals(bad, msg("200201", R.string.msg_accounterror24), toast());
        }
        assertTrue(shown(account, R.id.fl_account_page1));
        assertEquals(null, backend.store().lastOtp("71234567"));
    }

    @Test
    public void aWrongOtpFails() {
        Activity account = signInChoice();
        requestOtp(account, "91234567");
        String otp = backend.store().lastOtp("91234567");
        type(account, R.id.et_otp, otp.equals("1111") ? "2222" : "1111");
        tap(account, R.id.btn_account_main2_next);
        await(() -> shown(account, R.id.fl_account_page2));
        assertEquals(msg("200208", R.string.msg_accounterror1), toast());
        assertFalse(AppConfig.isUserLoggedIn());
    }

    @Test
    public void aResendWithin60SecondsIsRefused() {
        Activity account = signInChoice();
        requestOtp(account, "91234567");
        tap(account, R.id.txt_account_main2_2);
        assertEquals(msg("200202", R.string.msg_accounterror7), toast());
        assertTrue(shown(account, R.id.fl_account_page2));
        // A minute later the resend goes out.
        AppConfig.lastSyncTimestamp -= 61_000;
        tap(account, R.id.txt_account_main2_2);
        await(() -> shown(account, R.id.fl_account_page2) && toast().equals(msg("200102", R.string.msg_accountok3)));
    }

    @Test
    public void emailSignInSucceedsAndAWrongPasswordFails() {
        Activity account = signInChoice();
        tap(account, R.id.btn_account_main99_email);
        type(account, R.id.et_email_login, "alice@example.com");
        type(account, R.id.et_password_login, "wrong-password");
        tap(account, R.id.btn_account_main11_submit);
        await(() -> shown(account, R.id.fl_account_page11));
        assertEquals(msg("200217", R.string.msg_accounterror17), toast());
        assertFalse(AppConfig.isUserLoggedIn());

        type(account, R.id.et_password_login, "alice123");
        tap(account, R.id.btn_account_main11_submit);
        await(account::isFinishing);
        backHome(account);
        assertEquals("u1001", AppConfig.userInfoBean.getUserId());
        assertEquals("Alice Tan", text(homeController.get(), R.id.txt_username));
    }

    @Test
    public void emailRegistrationStoresTheEmailOnTheBackend() {
        remembered("bob@example.com", "bob12345");
        home();
        await(AppConfig::isUserLoggedIn);
        // As the parental-PIN screen sends a user without a registered email.
        Intent intent = new Intent(app(), AcOttAccountPhone.class).putExtra("TYPE", "registerEmail");
        Activity account = Robolectric.buildActivity(AcOttAccountPhone.class, intent).setup().get();
        assertTrue(shown(account, R.id.fl_account_page4));
        type(account, R.id.et_email, "bob.lee@example.com");
        type(account, R.id.et_password, "newpass1");
        type(account, R.id.et_password2, "newpass1");
        tap(account, R.id.btn_account_main4_submit);
        assertEquals(msg("200222", R.string.msg_account15), toast());
        tap(account, R.id.checkbox_4_1);
        tap(account, R.id.btn_account_main4_submit);
        await(() -> shown(account, R.id.fl_account_page5));
        assertEquals("bob.lee@example.com", backend.store().user("u1002").email);
        assertEquals("bob.lee@example.com", AppConfig.userInfoBean.getEmail());
    }

    @Test
    public void passwordResetWithOtpLetsTheNewPasswordSignIn() {
        remembered("alice@example.com", "alice123");
        Activity home = home();
        await(AppConfig::isUserLoggedIn);
        Activity reset = open(home, R.id.tv_email);
        assertTrue(shown(reset, R.id.fl_account_page21));
        type(reset, R.id.et_password_resetpwd, "fresh-pass");
        type(reset, R.id.et_password2_resetpwd, "fresh-pass");
        tap(reset, R.id.btn_account_main21_submit);
        await(() -> shown(reset, R.id.fl_account_page2));
        type(reset, R.id.et_otp, backend.store().lastOtp("91234567"));
        tap(reset, R.id.btn_account_main2_next);
        await(() -> shown(reset, R.id.fl_account_page5));
        assertEquals("Your password has been updated.", text(reset, R.id.txt_account_main5_2));

        Activity other = open(home, R.id.txt_switch_account);
        tap(other, R.id.btn_account_main99_email);
        type(other, R.id.et_email_login, "alice@example.com");
        type(other, R.id.et_password_login, "fresh-pass");
        tap(other, R.id.btn_account_main11_submit);
        await(other::isFinishing);
        assertEquals(msg("200103", R.string.msg_accountok6), toast());
    }

    @Test
    public void agreeingToThePdpaIsStoredByTheBackend() {
        Activity account = signInChoice();
        tap(account, R.id.btn_account_main99_email);
        type(account, R.id.et_email_login, "bob@example.com");
        type(account, R.id.et_password_login, "bob12345");
        tap(account, R.id.btn_account_main11_submit);
        await(account::isFinishing);
        backHome(account);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        ((WebActionDialog) terms).yesButton.performClick();
        await(() -> "Y".equals(backend.store().user("u1002").pdpa));
        assertEquals("Y", AppConfig.userInfoBean.getPdpa());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theTabletAccountScreenSignsInByEmail() {
        Activity home = home();
        assertTrue(home instanceof AcOttMainTablet);
        AcOttAccountTablet account = open(home, R.id.txt_username);
        assertTrue(shown(account, R.id.fl_account_page99));
        tap(account, R.id.btn_account_main99_email);
        type(account, R.id.et_email_login, "alice@example.com");
        type(account, R.id.et_password_login, "alice123");
        tap(account, R.id.btn_account_main11_submit);
        await(account::isFinishing);
        backHome(account);
        assertEquals("u1001", AppConfig.userInfoBean.getUserId());
        assertEquals("Alice Tan", text(home, R.id.txt_username));
    }
}
