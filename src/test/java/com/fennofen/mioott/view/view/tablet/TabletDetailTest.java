/*
 * Opens the tablet detail pages and the recently watched screen under the sw600dp qualifier, and
 * follows taps through their popups to the screens and players they start. The @Before step puts
 * AppConfig into tablet mode with the emulated display size and saves the screen config; logIn
 * builds a user session through two data-source calls. The helpers share one done flag that
 * whenDone resets for each call, so calls are made and awaited one at a time. Views are found by
 * recursive search with all, and started consumes each launched intent in order.
 */
package com.fennofen.mioott.view.view.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.MovieExoplayer;
import com.alsavio.SeriesExoplayer;
import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.customview.detail.ChoosePackageDialog;
import com.fennofen.play.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet detail pages (AcOtt*Tablet with the customview.detail views), the star rating popup and the
 * watch-history popup, against the replacement backend.
 */
@Config(qualifiers = "sw600dp")
public class TabletDetailTest extends AppTestCase {

    /**
     * Shared by every whenDone callback, so only one data-source call may be pending at a time, or
     * an earlier callback could end a later wait.
     */
    private boolean done;

    /** What AcMainLoading and AcLoading set before a tablet screen opens: tablet mode, screen size, client config. */
    @Before
    public void startAsTablet() {
        AppConfig.isRefreshRequired = true;
        AppConfig.deviceType = AppConfig.DeviceType.TAB.getValue();
        AppConfig.isOfflineMode = true;
        // The popup show count starts at zero in every test, and the kids rating in one test
        // resets it again.
        AppConfig.ratingPopupShowCount = 0;
        // The screen size comes from Robolectric's display metrics for the sw600dp qualifier
        // rather than from fixed numbers.
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        // The wait ends only after saveScreen calls back, with either success or failure.
        AppConfig.dataSource.saveScreen(app(), whenDone());
        waitUntil(() -> done);
    }

    private ResultCallback whenDone() {
        // Resetting here, before the call is made, makes a following waitUntil on done wait for
        // this call and not an earlier one.
        done = false;
        return new ResultCallback() {
            public void onSuccess(Object o) { done = true; }
            public void onFailed(Object o) { done = true; }
        };
    }

    /** Alice's stored email login, then her user info with her packages, as the app's start does. */
    private void logIn() {
        AppConfig.dataSource.displayFlaggedMessage(app(), whenDone(), true, "alice@example.com", "alice123");
        waitUntil(() -> done);
        // The user info call passes u1001 directly, so it must match the user the login call signs
        // in.
        AppConfig.dataSource.openMessage(app(), whenDone(), "u1001");
        waitUntil(() -> done);
    }

    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(app(), type);
        // Extras come as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when the last key has no value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return launch(type, intent);
    }

    private AcOttMovieDetailTablet openMovie(String id) {
        AcOttMovieDetailTablet page = open(AcOttMovieDetailTablet.class, "movieId", id);
        // Waits for the asynchronously loaded movie before any view is read.
        waitUntil(() -> page.movie != null);
        return page;
    }

    /** The next screen the app opens. */
    private static Intent started() {
        // peek leaves the intent queued during the wait, and getNextStartedActivity then removes
        // it, so repeated calls return launches in order.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertPlays(Intent intent, Class<?> player, String assetId) {
        assertEquals(player.getName(), intent.getComponent().getClassName());
        assertEquals(assetId, intent.getStringExtra("BUNDLE_ASSET_ID"));
    }

    @SuppressWarnings("unchecked")
    private static List<EpisodeVO> queue(Intent seriesPlayer) {
        return (List<EpisodeVO>) seriesPlayer.getBundleExtra("BUNDLE_SERIES").getSerializable("BUNDLE_SERIES_LIST");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pre-order collection: the root itself if it matches, then each child's subtree; for a view
     * that is not a ViewGroup the loop stops at once.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Any ImageView under stars counts, however deep. Each one drawn from star_red adds one, so a
     * rating of 8 out of 10 stars gives 8.
     */
    private static int redStars(View stars) {
        int n = 0;
        for (ImageView star : all(stars, ImageView.class)) {
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_red) n++;
        }
        return n;
    }

    /** Taps a star of the rating popup that the tap on anchor opened. */
    private static PopupWindow rate(View anchor, int star) {
        // The anchor is tapped first; for a guest that tap opens login instead of the popup, so
        // callers log in before using this helper.
        anchor.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Stars are matched by an Integer tag equal to their number.
        popup.getContentView().findViewWithTag(star).performClick();
        return popup;
    }

    @Test
    public void moviePageShowsTheMovieAndItsRecommendations() {
        AcOttMovieDetailTablet page = openMovie("m201");
        assertEquals("The Long Road", text(page, R.id.tv_header));
        assertEquals("Sara Lim", text(page, R.id.tv_movie_director));
        // Recommendations arrive after the movie, so the test waits for a RecyclerView inside
        // movieView; the first one holds three items for m201.
        waitUntil(() -> !all(page.movieView, RecyclerView.class).isEmpty());
        assertEquals(3, all(page.movieView, RecyclerView.class).get(0).getAdapter().getItemCount());
    }

    @Test
    public void aGuestsRatingGoesToLoginAMembersIsStoredAndDrawn() {
        AcOttMovieDetailTablet page = openMovie("m201");
        page.findViewById(R.id.ll_rating).performClick();
        // A guest's tap opens the tablet account screen and no popup at all.
        assertEquals(AcOttAccountTablet.class.getName(), started().getComponent().getClassName());
        assertNull(shadowOf(app()).getLatestPopupWindow());

        // The same page is reused after login, so the next tap opens the rating popup.
        logIn();
        PopupWindow popup = rate(page.findViewById(R.id.ll_rating), 8);
        // Double.valueOf(8).equals copes with the null the store returns before the rating is
        // stored.
        waitUntil(() -> Double.valueOf(8).equals(backend.store().rating("u1001", "m201")));
        LinearLayout stars = page.findViewById(R.id.ll_rating_stars);
        waitUntil(() -> redStars(stars) == 8);
        // Ten stars in all, eight of them red.
        assertEquals(10, stars.getChildCount());
        // The popup closes on its own after a star is chosen.
        waitUntil(() -> !popup.isShowing());
    }

    @Test
    public void seriesAndKidsRatingsGoToTheirSeries() {
        logIn();
        // Series pages take movieId and subPageId, while the kids page below takes itemId.
        AcOttSeriesTablet series = open(AcOttSeriesTablet.class, "movieId", "s301", "subPageId", "SP4");
        waitUntil(() -> series.series != null);
        rate(series.findViewById(R.id.tv_rating), 6);
        waitUntil(() -> redStars(series.findViewById(R.id.ll_rating_stars)) == 6);
        assertEquals(Double.valueOf(6), backend.store().rating("u1001", "s301"));

        AppConfig.ratingPopupShowCount = 0; // a finger's tap on a star passes the popup's touch listener, which clears it
        AcOttKidsSeriesDetailTablet kids = open(AcOttKidsSeriesDetailTablet.class, "itemId", "s401", "subPageId", "SP5");
        waitUntil(() -> !text(kids, R.id.tv_program_title).isEmpty());
        rate(kids.findViewById(R.id.tv_rating), 4);
        // The kids page shows the rating as text, so 4 appears as "4.0".
        waitUntil(() -> "4.0".equals(text(kids, R.id.tv_rating)));
        assertEquals(Double.valueOf(4), backend.store().rating("u1001", "s401"));
    }

    /** The free-trial button of the named package in the package chooser that a tap opened. */
    private static View freeTrialOf(String packageTitle) {
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser must be the detail ChoosePackageDialog and must be showing.
        assertTrue(chooser instanceof ChoosePackageDialog && chooser.isShowing());
        View list = chooser.findViewById(R.id.package_list);
        // Packages fill in after the dialog shows, so the test waits for a TextView carrying the
        // title.
        waitUntil(() -> all(list, TextView.class).stream().anyMatch(t -> packageTitle.contentEquals(t.getText())));
        TextView title = all(list, TextView.class).stream().filter(t -> packageTitle.contentEquals(t.getText())).findFirst().get();
        // The title's grandparent is taken as the package row, so this depends on the title
        // sitting two levels below the row.
        return ((View) title.getParent().getParent()).findViewById(R.id.iv_free_trial);
    }

    /** Takes the free trial of the named package and confirms it. */
    private static void startFreeTrial(String packageTitle) {
        freeTrialOf(packageTitle).performClick();
        ((ActionDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
    }

    @Test
    public void anUnsubscribedMovieOffersItsPackagesAndPlaysOnceOneIsTaken() {
        logIn();
        AcOttMovieDetailTablet page = openMovie("m203");
        page.findViewById(R.id.ll_play).performClick();
        // Before allowRedeem, the trial button on the Movie Pack row is hidden.
        assertEquals(View.GONE, freeTrialOf("Movie Pack").getVisibility());
        // Dismissing the chooser without a choice starts nothing.
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Once redemption is allowed, a second tap on play shows the trial button.
        backend.store().allowRedeem("u1001", "P100");
        page.findViewById(R.id.ll_play).performClick();
        startFreeTrial("Movie Pack");
        // Taking the trial goes on to start the movie player for the same movie.
        assertPlays(started(), MovieExoplayer.class, "m203");
    }

    @Test
    public void seriesPageListsEpisodesPlaysAFreeOneAndAsksAGuestToLogInForAPaidOne() {
        AcOttSeriesTablet page = open(AcOttSeriesTablet.class, "movieId", "s301", "subPageId", "SP4");
        waitUntil(() -> page.series != null);
        assertEquals("City Lights", text(page, R.id.tv_header));
        ListView list = page.findViewById(R.id.lv_episodes);
        assertEquals(3, list.getAdapter().getCount());
        // Unlike the phone list, position 0 here is already the first episode, marked free.
        View pilot = list.getAdapter().getView(0, null, list);
        assertEquals("Pilot", ((TextView) pilot.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, pilot.findViewById(R.id.tv_free).getVisibility());

        pilot.findViewById(R.id.iv_play).performClick();
        Intent player = started();
        assertPlays(player, SeriesExoplayer.class, "e3011");
        assertEquals(3, queue(player).size());

        // The second episode, tapped by a guest, opens login instead of a player.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_play).performClick();
        assertEquals(AcOttAccountTablet.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void kidsPageSelectsAnEpisodeAndPlaysIt() {
        AcOttKidsSeriesDetailTablet page = open(AcOttKidsSeriesDetailTablet.class, "itemId", "s401", "subPageId", "SP5");
        waitUntil(() -> !all(page.findViewById(R.id.ll_main), GridView.class).isEmpty());
        assertEquals("Little Explorers", text(page, R.id.tv_program_title));
        GridView grid = all(page.findViewById(R.id.ll_main), GridView.class).get(0);
        assertEquals(3, grid.getAdapter().getCount());

        // performItemClick at position 1 selects the second episode and updates the description
        // without playing it.
        grid.performItemClick(null, 1, 0);
        assertEquals("A trip to the reef.", text(page, R.id.tv_program_description));
        page.findViewById(R.id.iv_play).performClick();
        // Played as a guest, the selected second episode opens login.
        assertEquals(AcOttAccountTablet.class.getName(), started().getComponent().getClassName());

        // Selecting episode 0 then lets play start the series player with three episodes queued.
        grid.performItemClick(null, 0, 0);
        page.findViewById(R.id.iv_play).performClick();
        Intent player = started();
        assertPlays(player, SeriesExoplayer.class, "e4011");
        assertEquals(3, queue(player).size());
    }

    /** Opens the watch-history popup of the first title on the recently watched screen. */
    private PopupWindow historyPopup(AcRecentWatchTablet page) {
        // Posters are recognised by a tag under R.id.image_tag, and the first one found is used.
        View poster = all(page.findViewById(R.id.ll_content), View.class).stream()
                .filter(v -> v.getTag(R.id.image_tag) != null).findFirst().get();
        poster.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // The popup fills in asynchronously, and the next-episode row becoming visible marks it as
        // ready.
        waitUntil(() -> popup.getContentView().findViewById(R.id.ll_next).getVisibility() == View.VISIBLE);
        return popup;
    }

    @Test
    public void watchHistoryPopupResumesStartsOverAndMovesToTheNextEpisode() {
        logIn();
        // Records progress on e3011 through the data source so the recently watched screen has an
        // entry; 600 is the value resume later passes as BUNDLE_PLAY_POS.
        AppConfig.dataSource.updateMessageExtended(app(), whenDone(), "e3011", "TV SERIES", "600", "2700");
        waitUntil(() -> done);
        AcRecentWatchTablet page = open(AcRecentWatchTablet.class);
        // Waits until a poster has been built from the history.
        waitUntil(() -> all(page.findViewById(R.id.ll_content), View.class).stream().anyMatch(v -> v.getTag(R.id.image_tag) != null));

        // Each action opens a fresh popup, since every tap here starts a player.
        historyPopup(page).getContentView().findViewById(R.id.iv_play).performClick();
        Intent resume = started();
        assertPlays(resume, SeriesExoplayer.class, "e3011");
        // Resume carries the stored position, 600.
        assertEquals("600", resume.getStringExtra("BUNDLE_PLAY_POS"));

        historyPopup(page).getContentView().findViewById(R.id.iv_startover).performClick();
        // Start over passes position "0".
        assertEquals("0", started().getStringExtra("BUNDLE_PLAY_POS"));

        // e3012 plays only after the Entertainment Pack trial is taken in the chooser, so
        // redemption of P200 is allowed first.
        backend.store().allowRedeem("u1001", "P200");
        historyPopup(page).getContentView().findViewById(R.id.iv_next).performClick();
        startFreeTrial("Entertainment Pack");
        Intent next = started();
        assertPlays(next, SeriesExoplayer.class, "e3012");
        // Two episodes are queued, one fewer than when playing from the pilot.
        assertEquals(2, queue(next).size());
    }
}
