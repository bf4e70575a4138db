/*
 * Sign-in and account tests that start the app through home() and then tap into the account
 * screen. Each test checks both what the screen shows (the visible page frame and the latest
 * toast) and what the test backend stored. Expected messages go through msg, which prefers the
 * server's text for a key over the app's own string, so they match whichever one the app shows.
 */
package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.customview.WebActionDialog;
import com.fennofen.mioott.view.view.phone.AcOttAccountPhone;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in and the account screens, driven from the home screen's drawer. */
public class AccountTest extends AccountTestCase {

    /**
     * The flow goes from the mobile number to the OTP and the confirmation page, then back home,
     * which shows the user's name once it has received the result and resumed.
     */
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

    @Test
    public void autofillFindsTheTvNumberOfAKnownNric() {
        Activity account = signInChoice();
        tap(account, R.id.btn_account_main99_tv);
        assertTrue(shown(account, R.id.fl_account_page61));
        // The first NRIC is one the backend maps to a TV number; the second is unknown and brings
        // its error message.
        type(account, R.id.et_nricfin_tv_login, "S7654321B");
        tap(account, R.id.btn_account_main61_autofill);
        await(() -> text(account, R.id.et_tvno_tv_login).equals("sn1002"));
        assertEquals(msg("200230", R.string.msg_accountok9), toast());
        type(account, R.id.et_nricfin_tv_login, "S0000000Z");
        tap(account, R.id.btn_account_main61_autofill);
        await(() -> toast().equals(msg("200232", R.string.msg_accounterror36)));
    }

    @Test
    public void emptyAndMalformedNumbersShowTheirMessages() {
        Activity account = signInChoice();
        tap(account, R.id.btn_account_main99_mobile);
        tap(account, R.id.btn_account_main41_no);
        // An empty number is refused first; then each malformed number (one digit short, one with
        // a letter, one with a leading 7) gets the same format message.
        tap(account, R.id.btn_account_main1_next);
        assertEquals(msg("200209", R.string.msg_accounterror2), toast());
        for (String bad : new String[]{"9123456", "9123456a", "71234567"}) {
            type(account, R.id.et_phonenum, bad);
            tap(account, R.id.btn_account_main1_next);
            // The bad input is the assertion message, so a failure shows which number broke.
            assertEquals(bad, msg("200201", R.string.msg_accounterror24), toast());
        }
        assertTrue(shown(account, R.id.fl_account_page1));
        // The refused numbers never reach the backend: no OTP is stored for the last one, and the
        // page stays on number entry.
        assertEquals(null, backend.store().lastOtp("71234567"));
    }

    @Test
    public void aWrongOtpFails() {
        Activity account = signInChoice();
        requestOtp(account, "91234567");
        String otp = backend.store().lastOtp("91234567");
        // Uses whichever of 1111 and 2222 differs from the real OTP, so the code typed is always
        // wrong.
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
        // Tapping this text asks for a resend of the OTP.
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
        // The wrong password leaves the email page shown with its error; the right one is then
        // typed into the same form and submitted again.
        signInByEmail(account, "alice@example.com", "wrong-password");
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
        // Stored credentials make the start sign in with them, without any screen.
        remembered("bob@example.com", "bob12345");
        home();
        await(AppConfig::isUserLoggedIn);
        // As the parental-PIN screen sends a user without a registered email.
        Intent intent = new Intent(app(), AcOttAccountPhone.class).putExtra("TYPE", "registerEmail");
        // Built straight from an intent whose TYPE is registerEmail, which opens the registration
        // page instead of the sign-in choice.
        Activity account = Robolectric.buildActivity(AcOttAccountPhone.class, intent).setup().get();
        assertTrue(shown(account, R.id.fl_account_page4));
        type(account, R.id.et_email, "bob.lee@example.com");
        type(account, R.id.et_password, "newpass1");
        type(account, R.id.et_password2, "newpass1");
        // The first submit, without the terms checkbox ticked, is refused with its message;
        // ticking it lets the second submit through.
        tap(account, R.id.btn_account_main4_submit);
        assertEquals(msg("200222", R.string.msg_account15), toast());
        tap(account, R.id.checkbox_4_1);
        tap(account, R.id.btn_account_main4_submit);
        await(() -> shown(account, R.id.fl_account_page5));
        // Both the backend's record and the in-app user bean carry the new email.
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
        // The reset asks for an OTP for the user's mobile number, read here from the backend
        // store.
        await(() -> shown(reset, R.id.fl_account_page2));
        type(reset, R.id.et_otp, backend.store().lastOtp("91234567"));
        tap(reset, R.id.btn_account_main2_next);
        await(() -> shown(reset, R.id.fl_account_page5));
        assertEquals("Your password has been updated.", text(reset, R.id.txt_account_main5_2));

        // Signing in again through the switch-account entry with the new password shows that the
        // backend took it.
        Activity other = open(home, R.id.txt_switch_account);
        signInByEmail(other, "alice@example.com", "fresh-pass");
        await(other::isFinishing);
        assertEquals(msg("200103", R.string.msg_accountok6), toast());
    }

    @Test
    public void agreeingToThePdpaIsStoredByTheBackend() {
        Activity account = signInChoice();
        signInByEmail(account, "bob@example.com", "bob12345");
        await(account::isFinishing);
        backHome(account);
        // After this user signs in, home shows the terms dialog; its yes button records the
        // agreement.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        ((WebActionDialog) terms).yesButton.performClick();
        // The app's user bean changes only after the backend answers, so it is awaited before the
        // store is checked.
        await(() -> "Y".equals(AppConfig.userInfoBean.getPdpa()));
        assertEquals("Y", backend.store().user("u1002").pdpa);
    }

    @Test
    public void onTheMobileNetworkTheStartSignsInWithNoScreen() {
        // On a mobile connection, the start signs in the user whose number the backend reports for
        // the network, here the second seeded user.
        network(ConnectivityManager.TYPE_MOBILE);
        backend.store().setMobileNetwork("98765432");
        home();
        await(AppConfig::isUserLoggedIn);
        assertEquals("u1002", AppConfig.userInfoBean.getUserId());
        // Kept for the next start.
        assertEquals("u1002", PrefManager.getInstance(app()).getString2(AppConfig.userIdPrefKey, ""));
    }

    @Test
    public void theMobileButtonOffWifiSignsInThroughTheMobileNetwork() {
        Activity account = signInChoice();
        // The network switches to mobile only after the choice page is open, so the mobile button
        // signs in with no number or OTP page.
        network(ConnectivityManager.TYPE_MOBILE);
        backend.store().setMobileNetwork("91234567");
        tap(account, R.id.btn_account_main99_mobile);
        await(account::isFinishing);
        assertEquals("u1001", AppConfig.userInfoBean.getUserId());
        assertEquals("91234567", AppConfig.userInfoBean.getMobile());
    }
}
