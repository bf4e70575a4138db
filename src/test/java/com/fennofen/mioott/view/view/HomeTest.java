/*
 * Checks the home screen after a full start through StartCase.startApp: the server's carousel and
 * rows, My Library, the partner banner, the drawer entries, logout, the mobile data toggle, FAQ
 * and About. Each test first sets its preconditions (a stored user in PrefManager, packages
 * granted in the backend store, an installed partner app) and then calls startHome, which returns
 * once the row container shows ROWS in order. home holds the activity of the latest start, and the
 * helpers rowTitles, text, tapLastBanner and clickAndSee all act on it.
 */
package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.AcNotification;
import com.fennofen.mioott.view.view.phone.AcAboutUsPhone;
import com.fennofen.mioott.view.view.phone.AcOttAccountPhone;
import com.fennofen.mioott.view.view.phone.AcMyAccountPhone;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcWebView;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The home screen and its drawer, phone and tablet, started as the app starts. */
public class HomeTest extends StartCase {

    /**
     * These are compared with List.equals, so both the order and the count of rows must match.
     */
    private static final List<String> ROWS = Arrays.asList("Live TV", "Movies", "Series", "Kids", "Packages");

    /**
     * This is replaced on every startHome, so a test that restarts reads the new screen.
     */
    private Activity home;

    /** Starts the app and waits for the server's rows. */
    private void startHome() {
        home = startApp();
        // The first start waits for the server's rows, since they arrive after the activity opens.
        waitUntil(() -> rowTitles().equals(ROWS));
    }

    /** A user who logged in before: the app keeps the user's id and key. */
    private void storedUser() {
        // This is called before startHome so the start-up reads a user who is already logged in.
        PrefManager.getInstance(app()).putString2(AppConfig.userIdPrefKey, "u1001");
        PrefManager.getInstance(app()).putString2(AppConfig.userKeyPrefKey, "uk-alice-7f3a");
    }

    /**
     * Each row's title is the first visible, non-empty text of that child; children with no such
     * text are skipped.
     */
    private List<String> rowTitles() {
        ViewGroup rows = home.findViewById(R.id.ll_main_content4);
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> t = texts(rows.getChildAt(i));
            if (!t.isEmpty()) titles.add(t.get(0));
        }
        return titles;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Tiles are matched by the ItemVO in their tag, not by text, depth first. The loop's
     * instanceof check makes leaf views return null at once.
     */
    private static View tile(View v, String itemId) {
        if (v.getTag() instanceof ItemVO && itemId.equals(((ItemVO) v.getTag()).getItemId())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tile(((ViewGroup) v).getChildAt(i), itemId);
            if (found != null) return found;
        }
        return null;
    }

    /** Swipes the carousel to its last banner (the partner's title) and taps it; returns what that starts. */
    private Intent tapLastBanner() {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The jump is made without smooth scrolling. The pager's children are only the pages it
        // has built, so the loop below polls them for the page showing "Coral Kingdom".
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        View[] page = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++)
                if (texts(pager.getChildAt(i)).contains("Coral Kingdom")) page[0] = pager.getChildAt(i);
            return page[0] != null;
        });
        page[0].findViewById(R.id.banner).performClick();
        Intent[] started = new Intent[1];
        // The tap may start its activity asynchronously, so the started intent is polled for.
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    private String clickAndSee(int id) {
        home.findViewById(id).performClick();
        // This reads the next started activity without waiting, so the click must start it
        // synchronously.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void phoneHomeShowsTheServersBannersAndRows() {
        startHome();
        assertTrue(texts(home.findViewById(R.id.ll_main_content1)).contains("The Long Road"));
        // ll_main_content3, the My Library area, is gone for a guest.
        assertEquals(View.GONE, home.findViewById(R.id.ll_main_content3).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletHomeShowsTheServersBannersAndRows() {
        startHome();
        assertTrue(texts(home.findViewById(R.id.ll_main_content1)).contains("The Long Road"));
    }

    @Test
    public void aSubscriberSeesMyLibraryAndAMovieTileOpensItsDetail() {
        // Granting P100 before the start is what makes My Library appear for the stored user.
        backend.store().grantPackage("u1001", "P100");
        storedUser();
        startHome();
        waitUntil(() -> texts(home.findViewById(R.id.ll_main_content3)).contains("My Library"));
        tile(home.findViewById(R.id.ll_main_content4), "m202").performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcOttMovieDetailPhone.class.getName(), detail.getComponent().getClassName());
        assertEquals("m202", detail.getStringExtra("movieId"));
    }

    @Test
    public void thePartnersTitleOpensItsAppWithTheUsersSignOnTokenAfterLogin() throws Exception {
        // The partner's app is installed on the device.
        ComponentName partner = new ComponentName("com.example.wave", "com.example.wave.Main");
        // The partner activity is registered with a MAIN/LAUNCHER filter so the package manager
        // can resolve it as an installed, launchable app.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(partner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(partner, launcher);
        startHome();
        // For a guest the banner leads to the account screen instead of the partner app.
        assertEquals(AcOttAccountPhone.class.getName(), tapLastBanner().getComponent().getClassName());
        // The second start reads the stored user and email; the username text shows that the user
        // info has loaded.
        storedUser();
        PrefManager.getInstance(app()).putString2(AppConfig.emailPrefKey, "alice@example.com");   // kept from that login too
        startHome();
        waitUntil(() -> "Alice Tan".equals(text(R.id.txt_username)));
        Intent app = tapLastBanner();
        assertEquals(partner, app.getComponent());
        // The partner intent carries the backend's sign-on token for u1001 as st_token and the
        // stored email as st_email.
        assertEquals(backend.store().ssoToken("u1001"), app.getStringExtra("st_token"));
        assertEquals("alice@example.com", app.getStringExtra("st_email"));
    }

    @Test
    public void theDrawerOfAUserOpensItsScreens() {
        storedUser();
        startHome();
        waitUntil(() -> "Alice Tan".equals(text(R.id.txt_username)));
        // tv_red_dot is visible for the stored user once the user info has loaded.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_red_dot).getVisibility());
        assertEquals(AcMyAccountPhone.class.getName(), clickAndSee(R.id.tv_mysubscription));
        assertEquals(AcNotification.class.getName(), clickAndSee(R.id.tv_notifications));
    }

    @Test
    public void theMobileDataToggleSurvivesARestart() {
        startHome();
        // Tapping rl_mobiledata turns mobile data off, which shows iv_mobile_data_off.
        home.findViewById(R.id.rl_mobiledata).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_mobile_data_off).getVisibility());
        AppConfig.isCacheEnabled = true;   // a new process starts from AppConfig's initial value
        startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_mobile_data_off).getVisibility());
        // isCacheEnabled returns false after the restart, so the off state was restored from what
        // the toggle stored and not left at the true reset above.
        assertTrue(!AppConfig.isCacheEnabled);
    }

    @Test
    public void logoutReturnsTheDrawerToGuest() {
        storedUser();
        startHome();
        waitUntil(() -> "Alice Tan".equals(text(R.id.txt_username)));
        home.findViewById(R.id.tv_logout).performClick();
        // After logout the drawer goes back to "Login", hides ll_myaccount and clears the stored
        // user id to "".
        assertEquals("Login", text(R.id.txt_username));
        assertEquals(View.GONE, home.findViewById(R.id.ll_myaccount).getVisibility());
        assertEquals("", PrefManager.getInstance(app()).getString2(AppConfig.userIdPrefKey, ""));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void faqLoadsItsPageUnderItsTitle() {
        startHome();
        home.findViewById(R.id.tv_faq).performClick();
        Activity page = next();
        assertTrue(page instanceof AcWebView);
        WebView web = page.findViewById(R.id.web_view);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The FAQ page is loaded from the backend's base URL plus "pages/faq.html", under the
        // header "FAQ".
        assertEquals(backend.url() + "pages/faq.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("FAQ", ((TextView) page.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void aboutShowsVersionDeviceIdAndCopyright() {
        startHome();
        home.findViewById(R.id.tv_about).performClick();
        Activity about = next();
        assertTrue(about instanceof AcAboutUsPhone);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The device id shown is the DEVICE_ID that installOnWifi wrote as ANDROID_ID.
        assertEquals("Device ID: " + DEVICE_ID, ((TextView) about.findViewById(R.id.tv_device_id)).getText().toString());
        assertTrue(texts(about.findViewById(R.id.tv_copyright)).get(0).startsWith("Copyright"));
    }
}
