/*
 * Exercises the subscription flows of a signed-in user: the My Subscriptions list, the package
 * chooser that opens when an unentitled movie is played, subscribe, which only dials a number, and
 * the free trial that the backend either allows or refuses. Each test signs in through remembered
 * and home, waits for AppConfig to report the login, then changes the backend store and reads the
 * resulting rows by id. The chooser, titles and row helpers all rely on package_list holding one
 * row per package followed by one trailing spacer child.
 */
package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.customview.account.ChoosePackageDialog;
import com.fennofen.mioott.view.view.phone.AcMySubscriptionDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My Subscriptions, the package chooser, subscribe and free trial. */
public class SubscriptionTest extends AccountTestCase {

    /**
     * Same TextView cast as in other tests, but scoped to a row view, so it reads children of
     * lists and dialogs.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mySubscriptionsListOnlyWhatTheBackendGranted() {
        remembered("alice@example.com", "alice123");
        Activity home = home();
        await(AppConfig::isUserLoggedIn);
        // The subscribed-packages reference is captured so the test can wait for it to be
        // replaced. That proves the screen reloaded before the empty row count is trusted.
        Object before = AppConfig.subscribedPackages;
        Activity subs = open(home, R.id.tv_mysubscription);
        LinearLayout rows = subs.findViewById(R.id.ll_subscribed_package_item_group);
        await(() -> AppConfig.subscribedPackages != before);
        // Zero rows, because the backend has granted nothing yet even though the user is logged
        // in.
        assertEquals(0, rows.getChildCount());

        // A grant made after the screen opened shows only after pause and resume, which the test
        // relies on to reload the list.
        backend.store().grantPackage("u1001", "P100");
        openedController.pause().resume();
        await(() -> rows.getChildCount() == 1);
        assertEquals("Movie Pack", text(rows.getChildAt(0), R.id.tv_bundle_package));
        assertEquals("Active", text(rows.getChildAt(0), R.id.tv_status));

        // Tapping a row opens the package detail, with the package id in the "packageId" extra.
        rows.getChildAt(0).performClick();
        Intent pack = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcOttPackageDetailPhone.class.getName(), pack.getComponent().getClassName());
        assertEquals("P100", pack.getStringExtra("packageId"));
    }

    /** Alice signed in, on the detail page of a movie she holds no package for; play opens the chooser. */
    ChoosePackageDialog chooser(String movieId, int rows) {
        remembered("alice@example.com", "alice123");
        home();
        await(AppConfig::isUserLoggedIn);
        // The detail page is built directly from the movie id extra, bypassing navigation from
        // home.
        Intent intent = new Intent(app(), AcOttMovieDetailPhone.class).putExtra("movieId", movieId);
        Activity detail = Robolectric.buildActivity(AcOttMovieDetailPhone.class, intent).setup().get();
        // The tap is repeated inside the wait because the page may not have loaded its movie yet.
        // Each poll taps play until the chooser is the latest dialog.
        await(() -> {
            detail.findViewById(R.id.ll_play).performClick();
            return ShadowDialog.getLatestDialog() instanceof ChoosePackageDialog;
        });
        ChoosePackageDialog dialog = (ChoosePackageDialog) ShadowDialog.getLatestDialog();
        // With rows = 2, the wait below ends when package_list has three children.
        LinearLayout list = dialog.findViewById(R.id.package_list);
        await(() -> list.getChildCount() == rows + 1);   // the rows and a spacer
        return dialog;
    }

    static List<String> titles(Dialog chooser) {
        LinearLayout list = chooser.findViewById(R.id.package_list);
        List<String> titles = new ArrayList<>();
        // Stops one short of the child count to skip the trailing spacer; with three children,
        // indices 0 and 1 are read.
        for (int i = 0; i < list.getChildCount() - 1; i++) titles.add(text(list.getChildAt(i), R.id.tv_title));
        return titles;
    }

    static View row(Dialog chooser, int index, int id) {
        // There is no bounds check: an index past the last child gives a null row and a
        // NullPointerException.
        return ((LinearLayout) chooser.findViewById(R.id.package_list)).getChildAt(index).findViewById(id);
    }

    @Test
    public void theChooserListsTheBackendsPackagesForAnUnsubscribedMovie() {
        // m204 is offered by two packages, listed in the backend's order.
        ChoosePackageDialog dialog = chooser("m204", 2);
        assertTrue(dialog.isShowing());
        assertEquals(List.of("Movie Pack", "Entertainment Pack"), titles(dialog));
    }

    @Test
    public void subscribeDialsTheConfigsNumberAndGrantsNothing() {
        Dialog chooser = chooser("m203", 1);
        // Without allowRedeem for this user, the single package offered for m203 shows no
        // free-trial icon.
        assertEquals(View.GONE, row(chooser, 0, R.id.iv_free_trial).getVisibility());
        row(chooser, 0, R.id.iv_subscribe).performClick();
        // Tapping subscribe shows an ActionDialog, and its no button leads to the dial intent.
        ActionDialog how = (ActionDialog) ShadowDialog.getLatestDialog();
        how.noButton.performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1800-100-100100", dial.getData().toString());
        // Dialing changes nothing in the backend: the user still holds no packages.
        assertTrue(backend.store().packagesOf("u1001").isEmpty());
    }

    /** Taps the free-trial icon of the chooser's first row and confirms. */
    static void takeTheFreeTrial(Dialog chooser) {
        // The icon must be visible, which these tests arrange with allowRedeem before the chooser
        // opens.
        assertEquals(View.VISIBLE, row(chooser, 0, R.id.iv_free_trial).getVisibility());
        row(chooser, 0, R.id.iv_free_trial).performClick();
        ((ActionDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
    }

    @Test
    public void aFreeTrialTheBackendAllowsUnlocksTheMovie() {
        // Redemption must be allowed before the chooser opens, so that the trial icon is shown.
        backend.store().allowRedeem("u1001", "P100");
        Dialog chooser = chooser("m203", 1);
        takeTheFreeTrial(chooser);
        // The outcome arrives as a toast after the backend call completes.
        await(() -> "Redeemed successfully.".equals(toast()));
        assertTrue(backend.store().packagesOf("u1001").contains("P100"));
        // The chooser's callback plays the movie, which the backend now streams.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peek only observed.
        Intent player = shadowOf(app()).getNextStartedActivity();
        assertTrue(player.getComponent().getClassName().endsWith("MovieExoplayer"));
        assertTrue(player.getStringExtra("BUNDLE_STREAMING_URL").endsWith("/stream/m203/manifest.mpd"));
        // The chooser closes once the movie starts.
        assertFalse(chooser.isShowing());
    }

    @Test
    public void aFreeTrialTheBackendRefusesShowsFailedToRedeem() {
        backend.store().allowRedeem("u1001", "P100");
        Dialog chooser = chooser("m203", 1);
        // Meanwhile the trial was taken on another screen (the package page redeems the same way).
        List<Object> other = new ArrayList<>();
        // This call with package P100 is made and awaited before the chooser's own trial, so the
        // chooser's attempt comes second and the test expects it to be refused.
        AppConfig.dataSource.fetchMessage(app(), new ResultCallback() {
            // Both outcomes are collected, since the test only needs the call to have finished.
            public void onSuccess(Object o) { other.add(o); }
            public void onFailed(Object o) { other.add(o); }
        }, "P100");
        await(() -> !other.isEmpty());
        takeTheFreeTrial(chooser);
        await(() -> "Failed to redeem.".equals(toast()));
        // On refusal the chooser stays open.
        assertTrue(chooser.isShowing());
    }

    /** The package titles of one group of the subscription detail list. */
    static List<String> tiles(ListView groups, int group) {
        // getView is called with no convertView, so a fresh group view is inflated and read
        // without laying out the ListView.
        LinearLayout rows = groups.getAdapter().getView(group, null, groups).findViewById(R.id.ll_package_item_group);
        List<String> titles = new ArrayList<>();
        // Each row is a LinearLayout of tiles, and titles are gathered row by row, left to right,
        // so their order is the layout's order.
        for (int r = 0; r < rows.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++) titles.add(text(row.getChildAt(t), R.id.txt_title));
        }
        return titles;
    }

    @Test
    public void subscriptionDetailSplitsActiveFromOtherPackages() {
        remembered("alice@example.com", "alice123");
        Activity home = home();
        await(AppConfig::isUserLoggedIn);
        // P300 is granted after login, so the list opened next must show exactly that one package.
        backend.store().grantPackage("u1001", "P300");
        LinearLayout rows = open(home, R.id.tv_mysubscription).findViewById(R.id.ll_subscribed_package_item_group);
        // Waiting for the single row ensures the grant is loaded before the detail screen opens.
        await(() -> rows.getChildCount() == 1);
        // Nothing in the app starts this screen; it is started here as its extra "key" expects.
        Intent intent = new Intent(app(), AcMySubscriptionDetailPhone.class).putExtra("key", "My Subscriptions");
        Activity detail = Robolectric.buildActivity(AcMySubscriptionDetailPhone.class, intent).setup().get();
        ListView groups = detail.findViewById(R.id.lv_subscribed_package_list);
        // Two groups: the active one first, then the other packages.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals(List.of("Kids Pack"), tiles(groups, 0));    // group "500002": active
        assertEquals(List.of("Movie Pack", "Entertainment Pack"), tiles(groups, 1));
    }
}
