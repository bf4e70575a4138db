/*
 * Signs in by email from the tablet home and checks that the home then shows the user's name. It
 * relies on AccountTestCase to put the home in the background when the test ends, so its carousel
 * stops turning.
 */
package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.tablet.AcOttAccountTablet;
import com.fennofen.mioott.view.view.tablet.AcOttMainTablet;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Sign-in on a tablet, in a JVM of its own: the tablet home reloads itself after the sign-in, and a
 * carousel built after the test ends must not turn (its Gallery fling never ends on a clock that only
 * moves when a test moves it) in a later test.
 */
public class AccountTabletTest extends AccountTestCase {

    @Test
    @Config(qualifiers = "sw600dp")
    public void theTabletAccountScreenSignsInByEmail() {
        // home() builds the tablet home only when isRefreshRequired is set, so this assertion
        // shows the start took the tablet path.
        Activity home = home();
        assertTrue(home instanceof AcOttMainTablet);
        AcOttAccountTablet account = open(home, R.id.txt_username);
        assertTrue(shown(account, R.id.fl_account_page99));
        signInByEmail(account, "alice@example.com", "alice123");
        await(account::isFinishing);
        backHome(account);
        assertEquals("u1001", AppConfig.userInfoBean.getUserId());
        assertEquals("Alice Tan", text(home, R.id.txt_username));
    }
}
