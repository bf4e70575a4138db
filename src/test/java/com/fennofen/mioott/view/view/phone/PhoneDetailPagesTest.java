/*
 * Opens the phone movie, series and kids-series detail pages directly with their id extras. It
 * checks what they show and where their play, rate and share taps lead, both for a guest and for a
 * user logged in through the data source. A @Before step sets the global AppConfig values the
 * pages read and saves the screen config before any page launches. Every asynchronous step goes
 * through call, started or waitUntil, which poll instead of sleeping. started consumes each intent
 * it returns, so one test can follow several launches in order.
 */
package com.fennofen.mioott.view.view.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavio.MovieExoplayer;
import com.alsavio.SeriesExoplayer;
import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.ChoosePackageDialog;
import com.fennofen.play.R;
import com.facebook.FacebookActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone detail pages (movie, series, kids series) against the replacement backend: what they
 * show, and their play and rate buttons under the entitlement and login rules.
 */
public class PhoneDetailPagesTest extends AppTestCase {

    /** What the app's start sets before any screen (AcMainLoading on a phone, AcLoading's config). */
    @Before
    public void startApp() {
        AppConfig.isRefreshRequired = false;
        AppConfig.deviceType = AppConfig.DeviceType.MOB.getValue();
        // A fixed 1080 by 1920 screen, independent of Robolectric's display metrics.
        AppConfig.screenWidth = 1080;
        AppConfig.screenHeight = 1920;
        AppConfig.isOfflineMode = true;
        // The Firebase the device starts with the app (push topics of a user's packages).
        if (FirebaseApp.getApps(app()).isEmpty())
            FirebaseApp.initializeApp(app(), new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("mioott").build());
        // Blocks until saveScreen calls back, so every page launches after the config is in place;
        // a failure also ends the wait.
        call(cb -> AppConfig.dataSource.saveScreen(app(), cb));
    }

    /** Runs one data-source call and returns what it delivered. */
    private static Object call(java.util.function.Consumer<ResultCallback> request) {
        // One-element arrays give the anonymous callback writable slots, because inner classes may
        // only capture effectively final locals.
        Object[] box = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ResultCallback() {
            public void onSuccess(Object o) { box[0] = o; done[0] = true; }
            // A failure ends the wait but leaves the returned value null.
            public void onFailed(Object o) { done[0] = true; }
        });
        waitUntil(() -> done[0]);
        return box[0];
    }

    /** The email login of the account screen: login, then the user's info. */
    private static void logIn() {
        LoginInfoBean login = (LoginInfoBean) call(cb -> AppConfig.dataSource.displayFlaggedMessage(app(), cb, true, "alice@example.com", "alice123"));
        // The user info is requested with the id from the login result.
        UserInfoBean user = (UserInfoBean) call(cb -> AppConfig.dataSource.openMessage(app(), cb, login.getUserId()));
        // That id is then copied onto the user info before it becomes AppConfig.userInfoBean, the
        // user the pages then treat as signed in.
        user.setUserId(login.getUserId());
        AppConfig.userInfoBean = user;
    }

    private static AcOttMovieDetailPhone openMovie(String id) {
        AcOttMovieDetailPhone page = launch(AcOttMovieDetailPhone.class,
                new Intent(app(), AcOttMovieDetailPhone.class).putExtra("movieId", id));
        // The page loads its movie asynchronously, so the test waits for the movie field before
        // reading views that depend on it.
        waitUntil(() -> page.movie != null);
        return page;
    }

    private static AcOttSeriesPhone openSeries(String id) {
        AcOttSeriesPhone page = launch(AcOttSeriesPhone.class,
                new Intent(app(), AcOttSeriesPhone.class).putExtra("movieId", id).putExtra("subPageId", ""));
        waitUntil(() -> page.series != null);
        return page;
    }

    private static AcOttKidsSeriesDetailPhone openKids(String id) {
        AcOttKidsSeriesDetailPhone page = launch(AcOttKidsSeriesDetailPhone.class,
                new Intent(app(), AcOttKidsSeriesDetailPhone.class).putExtra("itemId", id).putExtra("subPageId", ""));
        // The kids page counts as loaded once its title TextView has text.
        waitUntil(() -> ((TextView) page.findViewById(R.id.tv_program_title)).length() > 0);
        return page;
    }

    /**
     * Depth-first walk that adds every TextView's text to out, parents before children. out is
     * returned so calls can chain.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static Intent started() {
        Intent[] box = new Intent[1];
        // The assignment inside the condition keeps the intent the poll found.
        // getNextStartedActivity removes it, so a second call would return a later intent or null.
        waitUntil(() -> (box[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return box[0];
    }

    /**
     * Counts stars whose drawable was created from star_red; after a rating of 7, seven children
     * match.
     */
    private static int redStars(Activity page) {
        LinearLayout stars = page.findViewById(R.id.ll_rating_stars);
        int red = 0;
        for (int i = 0; i < stars.getChildCount(); i++)
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.star_red) red++;
        return red;
    }

    /** Taps star n of the rating popup that the last tap opened. */
    private static void tapStar(int n) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // An ACTION_DOWN goes to the popup's root first, as a finger's touch would, before the
        // star's click.
        popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Stars are found by an Integer tag equal to their number.
        popup.getContentView().findViewWithTag(n).performClick();
    }

    @Test
    public void moviePageShowsTheBackendsTitleAndRecommendations() {
        AcOttMovieDetailPhone page = openMovie("m201");
        assertEquals("The Long Road", ((TextView) page.findViewById(R.id.tv_header)).getText().toString());
        // The recommendation block appears later than the header, so the test waits for its
        // heading text.
        waitUntil(() -> texts(page.findViewById(R.id.ll_main), new ArrayList<>()).contains("Recommendation"));
        List<String> shown = texts(page.findViewById(R.id.ll_main), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Night Harbour") && shown.contains("Paper Planes"));
    }

    @Test
    public void seriesPageListsItsEpisodes() {
        AcOttSeriesPhone page = openSeries("s301");
        List<String> names = new ArrayList<>();
        // Position 0 is skipped because episode rows start at position 1, which gives three names
        // for s301.
        for (int i = 1; i < page.listView.getAdapter().getCount(); i++)
            names.add(((TextView) page.listView.getAdapter().getView(i, null, page.listView).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(List.of("Pilot", "Night Call", "Morning After"), names);
    }

    @Test
    public void freeEpisodePlayReachesTheSeriesPlayer() {
        logIn();
        AcOttSeriesPhone page = openSeries("s301");
        // Position 1 is the first episode, e3011, which plays for a logged-in user holding no
        // package.
        page.listView.getAdapter().getView(1, null, page.listView).findViewById(R.id.iv_play).performClick();
        Intent player = started();
        assertEquals(SeriesExoplayer.class.getName(), player.getComponent().getClassName());
        assertEquals("e3011", player.getStringExtra("BUNDLE_ASSET_ID"));
        List<?> queue = (List<?>) player.getBundleExtra("BUNDLE_SERIES").getSerializable("BUNDLE_SERIES_LIST");
        // The queue carries all three episodes, with the played one first.
        assertEquals(3, queue.size());
        assertEquals("e3011", ((EpisodeVO) queue.get(0)).getEpisodeId());
    }

    @Test
    public void unsubscribedMoviePlayOpensThePackageChooser() {
        logIn();
        AcOttMovieDetailPhone page = openMovie("m203");
        page.findViewById(R.id.ll_play).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoosePackageDialog);
        // No player starts while the chooser is showing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void subscribedMoviePlayReachesTheMoviePlayer() {
        // Granted before logIn, so the user info fetched at login already lists the package.
        backend.store().grantPackage("u1001", "P100");
        logIn();
        AcOttMovieDetailPhone page = openMovie("m203");
        page.findViewById(R.id.ll_play).performClick();
        Intent player = started();
        assertEquals(MovieExoplayer.class.getName(), player.getComponent().getClassName());
        assertEquals("m203", player.getStringExtra("BUNDLE_ASSET_ID"));
    }

    @Test
    public void ratingIsStoredByTheBackendAndTheStarsShowIt() {
        logIn();
        AcOttMovieDetailPhone page = openMovie("m201");
        page.findViewById(R.id.ll_rating).performClick();
        tapStar(7);
        // The rating reaches the store asynchronously, and the stars redraw afterwards.
        waitUntil(() -> backend.store().rating("u1001", "m201") != null);
        assertEquals(7.0, backend.store().rating("u1001", "m201"), 0);
        waitUntil(() -> redStars(page) == 7);
    }

    @Test
    public void kidsRatingIsStoredByTheBackend() {
        logIn();
        AcOttKidsSeriesDetailPhone page = openKids("s401");
        page.findViewById(R.id.tv_rating).performClick();
        tapStar(3);
        waitUntil(() -> backend.store().rating("u1001", "s401") != null);
        // The kids page shows the rating as text, "3.0", instead of stars.
        waitUntil(() -> "3.0".contentEquals(((TextView) page.findViewById(R.id.tv_rating)).getText()));
    }

    @Test
    public void shareOpensTheFacebookShareDialog() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.INTERNET);   // a normal permission: granted at install
        // Share leads to Facebook's activity, read from the next started intent.
        openKids("s401").findViewById(R.id.iv_share).performClick();
        assertEquals(FacebookActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void guestsRateGoesToLogin() {
        // Without logIn, the rating tap opens the account screen instead of the popup.
        openMovie("m201").findViewById(R.id.ll_rating).performClick();
        assertEquals(AcOttAccountPhone.class.getName(), started().getComponent().getClassName());
        // started consumed the first intent, so this one belongs to the kids page.
        openKids("s401").findViewById(R.id.tv_rating).performClick();
        assertEquals(AcOttAccountPhone.class.getName(), started().getComponent().getClassName());
    }
}
