/*
 * Drives the search, view-all, package and recently watched screens through Robolectric against
 * the test backend, and runs each scenario once with the phone classes and once under the sw600dp
 * qualifier with the tablet classes. Every scenario begins with startApp, which fills AppConfig's
 * static device and screen fields and waits for saveScreen. Some scenarios then log in through
 * AppConfig.dataSource before launching a screen, typing or tapping, and checking the Activity or
 * Intent it starts. Views are found by their shown text: find walks the decor view depth first,
 * and tap climbs from that text to the tile holding R.id.img_poster. Backend calls use callbacks
 * that fail the test on onFailed, and waitUntil polls until the asynchronous result lands.
 */
package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavio.MovieExoplayer;
import com.alsavio.SeriesExoplayer;
import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageGenrePhone;
import com.fennofen.mioott.view.view.phone.AcRecentWatchPhone;
import com.fennofen.mioott.view.view.phone.AcSearchPhone;
import com.fennofen.mioott.view.view.phone.AcViewAllPhone;
import com.fennofen.mioott.view.view.tablet.AcOttMovieDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageGenreTablet;
import com.fennofen.mioott.view.view.tablet.AcRecentWatchTablet;
import com.fennofen.mioott.view.view.tablet.AcSearchTablet;
import com.fennofen.mioott.view.view.tablet.AcViewAllTablet;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Search, view all, recently watched and the package pages, on phone and on tablet. */
public class BrowseTest extends AppTestCase {

    /** What the start (AcMainLoading, AcLoading) sets up before these screens: device flags, screen size, client config. */
    private void startApp() {
        // The screens read these statics when they are launched, so they are set before any
        // launch. isRefreshRequired carries the R.bool.isTablet resource value, and
        // packagePagesAndViewAll reads it back as the tablet flag.
        AppConfig.isOfflineMode = true;
        AppConfig.isRefreshRequired = app().getResources().getBoolean(R.bool.isTablet);
        // TAB is chosen when the tablet flag is set and MOB otherwise; only the enum's getValue()
        // is stored.
        AppConfig.deviceType = (AppConfig.isRefreshRequired ? AppConfig.DeviceType.TAB : AppConfig.DeviceType.MOB).getValue();
        AppConfig.screenWidth = app().getResources().getDisplayMetrics().widthPixels;
        AppConfig.screenHeight = app().getResources().getDisplayMetrics().heightPixels;
        // This is a one-element array because a lambda can only capture effectively final locals:
        // the callback flips the flag and waitUntil polls it.
        boolean[] done = new boolean[1];
        AppConfig.dataSource.saveScreen(app(), callback(r -> done[0] = true));
        waitUntil(() -> done[0]);
    }

    /** Logs in as the app does: the email login, then the user info. */
    private void login(String email, String password) {
        // The calls are chained: once displayFlaggedMessage succeeds, its result is cast to
        // LoginInfoBean and that user id goes to openMessage. The trailing true, email and
        // password are passed through unchanged.
        AppConfig.dataSource.displayFlaggedMessage(app(), callback(r ->
                AppConfig.dataSource.openMessage(app(), callback(null), ((LoginInfoBean) r).getUserId())), true, email, password);
        // Completion is judged by AppConfig.isUserLoggedIn, not by a callback flag, because
        // openMessage's callback does nothing on success.
        waitUntil(AppConfig::isUserLoggedIn);
    }

    /**
     * A null onSuccess means the result is ignored. Any onFailed throws an AssertionError carrying
     * the result, so a failed request fails the test instead of leaving waitUntil polling.
     */
    private static ResultCallback callback(Consumer<Object> onSuccess) {
        return new ResultCallback() {
            @Override public void onSuccess(Object result) { if (onSuccess != null) onSuccess.accept(result); }
            @Override public void onFailed(Object result) { throw new AssertionError("request failed: " + result); }
        };
    }

    /**
     * Searching from the decor view covers the whole window, not just the content layout.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * This returns the first match, depth first in child order, or null. Only shown TextViews that
     * are not EditTexts can match, so the typed query is never matched itself: after typing "Movie
     * Pack" into et_search, a search for "Movie Pack" finds the result tile, not the input.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        return find(root(a), text) != null;
    }

    /** Taps the tile showing the title: its poster, or the poster's frame where that holds the listener. */
    private static void tap(View root, String title) {
        // From the matching text, the walk climbs parents until an ancestor contains
        // R.id.img_poster, which is the tile the text belongs to.
        View v = find(root, title);
        while (v.findViewById(R.id.img_poster) == null) v = (View) v.getParent();
        // The click goes to the poster when it has a listener of its own, otherwise to the
        // poster's direct parent.
        View poster = v.findViewById(R.id.img_poster);
        (poster.hasOnClickListeners() ? poster : (View) poster.getParent()).performClick();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call yields the next
     * not-yet-read start. The array carries the value out of the lambda.
     */
    private static Intent nextIntent() {
        Intent[] box = new Intent[1];
        waitUntil(() -> (box[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return box[0];
    }

    /**
     * setText runs the field's TextWatchers just like typing does. The input is returned so a
     * caller can fire an editor action on it.
     */
    private static EditText type(Activity search, String query) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(query);
        return input;
    }

    // ------------------------------------------------------------------ search

    private void searchShowsATitleAndOpensIt(Class<? extends Activity> screen, Class<?> moviePage) {
        startApp();
        Activity search = launch(screen, null);
        // Results appear from typing alone, without the search key; "Lon" has three letters, one
        // more than the two the search key refuses.
        type(search, "Lon");
        waitUntil(() -> shows(search, "The Long Road"));
        // The results header is "Search results for " followed by the query.
        assertTrue(shows(search, "Search results for Lon"));
        tap(root(search), "The Long Road");
        // The tapped tile starts the device's movie page directly, with the item id in the movieId
        // extra.
        Intent open = nextIntent();
        assertEquals(moviePage.getName(), open.getComponent().getClassName());
        assertEquals("m201", open.getStringExtra("movieId"));
    }

    @Test
    public void typingATitleShowsItAndATapOpensItsPage() {
        searchShowsATitleAndOpensIt(AcSearchPhone.class, AcOttMovieDetailPhone.class);
    }

    /**
     * This reruns the same helper under the sw600dp qualifier with the tablet screen classes.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void typingATitleShowsItAndATapOpensItsPageOnTablet() {
        searchShowsATitleAndOpensIt(AcSearchTablet.class, AcOttMovieDetailTablet.class);
    }

    private void searchKeyRefusesTwoLetters(Class<? extends Activity> screen) {
        startApp();
        Activity search = launch(screen, null);
        // "Lo" is two letters; firing IME_ACTION_SEARCH on it must produce the
        // search_keyword_error toast.
        type(search, "Lo").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(app().getString(R.string.search_keyword_error), ShadowToast.getTextOfLatestToast());
        // An empty ll_content shows that no results were added for the refused query.
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.ll_content)).getChildCount());
    }

    @Test
    public void theSearchKeyRefusesATwoLetterQuery() {
        searchKeyRefusesTwoLetters(AcSearchPhone.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theSearchKeyRefusesATwoLetterQueryOnTablet() {
        searchKeyRefusesTwoLetters(AcSearchTablet.class);
    }

    // ------------------------------------------------------------------ packages and view all

    private void packagePagesAndViewAll(Class<? extends Activity> searchScreen, Class<?> detailPage, Class<?> genrePage,
                                        Class<?> viewAll, Class<?> moviePage) {
        startApp();
        // Logging in first is required by this scenario; the redeem test below uses the same
        // account.
        login("bob@example.com", "bob12345");
        Activity search = launch(searchScreen, null);
        // "Pack" matches both package titles, so both tiles are on the search screen for the two
        // taps below.
        type(search, "Pack");
        waitUntil(() -> shows(search, "Entertainment Pack"));
        // Movie Pack is not grouped by genre: its detail page lists its items.
        tap(root(search), "Movie Pack");
        Activity detail = next();
        assertEquals(detailPage, detail.getClass());
        waitUntil(() -> shows(detail, "Night Harbour"));
        assertTrue(shows(detail, "Paper Planes") && shows(detail, "Starlight Express"));
        // Entertainment Pack is: one row per genre.
        tap(root(search), "Entertainment Pack");
        Activity genre = next();
        assertEquals(genrePage, genre.getClass());
        // The genre page header joins the package name and its period with " | ".
        waitUntil(() -> shows(genre, "Entertainment Pack | 30 days"));
        ListView rows = genre.findViewById(R.id.genre_pack_list);
        int comedy = 0;
        while (!"Comedy".equals(((SubPageVO) rows.getAdapter().getItem(comedy)).getSubPageImageType())) comedy++;
        SubPageVO row = (SubPageVO) rows.getAdapter().getItem(comedy);
        // Selecting the row scrolls the list so the row is laid out and its label can be found.
        rows.setSelection(comedy);
        String genreName = AppConfig.isRefreshRequired ? "COMEDY" : "Comedy";   // the tablet's rows show it upper-cased
        waitUntil(() -> shows(genre, genreName));
        // The walk climbs from the genre label to the first ancestor holding tv_view_all, which is
        // that row's own view-all button.
        View label = find(root(genre), genreName);
        while (label.findViewById(R.id.tv_view_all) == null) label = (View) label.getParent();
        label.findViewById(R.id.tv_view_all).performClick();
        Activity all = next();
        assertEquals(viewAll, all.getClass());
        GridView grid = all.findViewById(R.id.grid_content);
        // The grid must hold exactly the row's items, e.g. three items in the Comedy row give an
        // adapter count of 3.
        assertEquals(row.getItemVOArrayList().size(), grid.getAdapter().getCount());
        waitUntil(() -> shows(all, "Starlight Express"));
        tap(root(all), "Starlight Express");
        Intent open = nextIntent();
        assertEquals(moviePage.getName(), open.getComponent().getClassName());
        // The view-all tile opens the movie page with the tapped title's id, m204.
        assertEquals("m204", open.getStringExtra("movieId"));
        // The Movies row's view all shows small posters; the row itself stays a Movies row.
        int movies = 0;
        while (!"Movies".equals(((SubPageVO) rows.getAdapter().getItem(movies)).getSubPageImageType())) movies++;
        // The Movies row view is built straight from the adapter rather than found on screen, so
        // it needs no scrolling.
        rows.getAdapter().getView(movies, null, rows).findViewById(R.id.tv_view_all).performClick();
        // The started intent carries a SubPageVO under "key" whose image type is "All Small". The
        // next line checks that the adapter's own item still reads "Movies" after the click.
        assertEquals("All Small", ((SubPageVO) nextIntent().getSerializableExtra("key")).getSubPageImageType());
        assertEquals("Movies", ((SubPageVO) rows.getAdapter().getItem(movies)).getSubPageImageType());
    }

    @Test
    public void aPackageOpensItsPageByItsFlagAndARowsViewAllShowsItsItems() {
        packagePagesAndViewAll(AcSearchPhone.class, AcOttPackageDetailPhone.class, AcOttPackageGenrePhone.class, AcViewAllPhone.class,
                AcOttMovieDetailPhone.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aPackageOpensItsPageByItsFlagAndARowsViewAllShowsItsItemsOnTablet() {
        packagePagesAndViewAll(AcSearchTablet.class, AcOttPackageDetailTablet.class, AcOttPackageGenreTablet.class, AcViewAllTablet.class,
                AcOttMovieDetailTablet.class);
    }

    @Test
    public void aPackagePageOffersTheFreeTrialTheServerAllowsAndRedeemsIt() {
        startApp();
        login("bob@example.com", "bob12345");
        // The server is told that user u1002 may redeem P100; the last check reads the same user's
        // packages.
        backend.store().allowRedeem("u1002", "P100");
        Activity search = launch(AcSearchPhone.class, null);
        type(search, "Movie Pack");
        waitUntil(() -> shows(search, "Movie Pack"));
        tap(root(search), "Movie Pack");
        Activity detail = next();
        waitUntil(() -> shows(detail, "Night Harbour"));
        // While a redeem is allowed, the detail page shows the free trial button and hides
        // subscribe.
        View trial = detail.findViewById(R.id.iv_free_trial);
        assertEquals(View.VISIBLE, trial.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_subscribe).getVisibility());
        trial.performClick();
        // The trial tap opens a confirm dialog; dialog_yes accepts it and sends the redeem.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitUntil(() -> "Redeemed successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the trial button is gone, and the backend store now lists P100
        // for the user.
        assertEquals(View.GONE, trial.getVisibility());
        assertTrue(backend.store().packagesOf("u1002").contains("P100"));
    }

    // ------------------------------------------------------------------ recently watched

    /** Opens the popup of the title once its details have loaded (the popup's movie or series). */
    private static PopupWindow popup(Activity recent, String title, String loaded) throws Exception {
        // Tapping the tile opens a PopupWindow that fills in its details asynchronously.
        tap(root(recent), title);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // getDeclaredField only sees fields declared on the popup's exact class, not its
        // superclasses. loaded names that field ("movie" or "series"), and a non-null value means
        // the details have arrived.
        java.lang.reflect.Field details = popup.getClass().getDeclaredField(loaded);
        details.setAccessible(true);
        waitUntil(() -> { try { return details.get(popup) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        return popup;
    }

    /**
     * The button is looked up inside the popup's content view, and the intent its click starts is
     * returned.
     */
    private static Intent press(PopupWindow popup, int button) {
        popup.getContentView().findViewById(button).performClick();
        return nextIntent();
    }

    /** What the player sends when it stops: position and duration in seconds. */
    private static void played(String assetId, String type, String position) {
        boolean[] saved = new boolean[1];
        // The duration is fixed at "2700" seconds, so only the position differs between calls.
        AppConfig.dataSource.updateMessageExtended(app(), callback(r -> saved[0] = true), assetId, type, position, "2700");
        waitUntil(() -> saved[0]);
    }

    private void recentlyWatchedResumes(Class<? extends Activity> screen, Class<?> packageDialog) throws Exception {
        startApp();
        login("alice@example.com", "alice123");
        // Two stored positions are recorded before the screen opens: the movie at 754 s and the
        // episode e3011 at 300 s.
        played("m201", "Movie", "754");
        played("e3011", "Tv Series", "300");
        Activity recent = launch(screen, null);
        waitUntil(() -> shows(recent, "The Long Road") && shows(recent, "City Lights"));
        // Play resumes at the stored position: the player intent gets asset m201 and
        // BUNDLE_PLAY_POS "754".
        Intent resume = press(popup(recent, "The Long Road", "movie"), R.id.iv_play);
        assertEquals(MovieExoplayer.class.getName(), resume.getComponent().getClassName());
        assertEquals("m201", resume.getStringExtra("BUNDLE_ASSET_ID"));
        assertEquals("754", resume.getStringExtra("BUNDLE_PLAY_POS"));
        // A fresh popup is opened because the previous press started an activity. Start over sends
        // position "0" instead of the stored 754.
        assertEquals("0", press(popup(recent, "The Long Road", "movie"), R.id.iv_startover).getStringExtra("BUNDLE_PLAY_POS"));
        // The series resumes its free first episode; the next one is in no package the user holds.
        PopupWindow series = popup(recent, "City Lights", "series");
        // ll_next is shown, so the popup offers a next episode.
        assertEquals(View.VISIBLE, series.getContentView().findViewById(R.id.ll_next).getVisibility());
        Intent episode = press(series, R.id.iv_play);
        assertEquals(SeriesExoplayer.class.getName(), episode.getComponent().getClassName());
        assertEquals("e3011", episode.getStringExtra("BUNDLE_ASSET_ID"));
        assertEquals("300", episode.getStringExtra("BUNDLE_PLAY_POS"));
        // The asset title passed to the player is the series' stored title and the episode name,
        // joined by " - ".
        assertEquals("城市之光 - Pilot", episode.getStringExtra("BUNDLE_ASSET_TITLE"));
        // Next leads to an episode outside the user's packages, so it opens the package dialog and
        // starts no activity.
        popup(recent, "City Lights", "series").getContentView().findViewById(R.id.iv_next).performClick();
        // The dialog class differs by device: the account package's ChoosePackageDialog on phone,
        // the detail package's on tablet.
        assertEquals(packageDialog, ShadowDialog.getLatestDialog().getClass());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void recentlyWatchedListsPlayedTitlesAndResumesThemAtTheStoredPosition() throws Exception {
        recentlyWatchedResumes(AcRecentWatchPhone.class, com.fennofen.mioott.view.customview.account.ChoosePackageDialog.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void recentlyWatchedListsPlayedTitlesAndResumesThemAtTheStoredPositionOnTablet() throws Exception {
        recentlyWatchedResumes(AcRecentWatchTablet.class, com.fennofen.mioott.view.customview.detail.ChoosePackageDialog.class);
    }
}
