/*
 * Drives the app's launch through startApp and checks which first screen appears under each
 * condition set beforehand. The conditions are phone or tablet qualifiers, no network, the
 * maintenance or disaster-recovery flag in the backend store, stored credentials, a newer version,
 * and a rooted build tag. Each test changes one condition before starting, because the start picks
 * its branch while it runs. Assertions then read views by id through text, or follow the next
 * intent the app started.
 */
package com.fennofen.mioott.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.DRModeChannelExoplayer;
import com.fennofen.mioott.RootActivity;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.DRModeChannelListActivity;
import com.fennofen.mioott.view.MaintenanceActivity;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.view.phone.AcOfflinePhone;
import com.fennofen.mioott.view.view.phone.AcOttMainPhone;
import com.fennofen.mioott.view.view.tablet.AcOttMainTablet;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher to home, and the screens it branches to. */
public class StartupTest extends StartCase {

    /**
     * Casts the found view to TextView, so the id must name a TextView in the current layout;
     * otherwise the cast throws, and an id that is absent gives a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneStartOpensThePhoneHomeWithTheServersMenu() {
        Activity home = startApp();
        assertTrue(home instanceof AcOttMainPhone);
        // The start records the device type globally: "MOB" here, and "TAB" under the sw600dp-land
        // qualifier in the next test.
        assertEquals("MOB", AppConfig.deviceType);
        assertEquals("Terms of Use", text(home, R.id.tv_term));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletStartOpensTheTabletHome() {
        Activity home = startApp();
        assertTrue(home instanceof AcOttMainTablet);
        assertEquals("TAB", AppConfig.deviceType);
        assertEquals("Terms of Use", text(home, R.id.tv_term));
    }

    @Test
    public void withoutNetworkTheOfflinePageOpens() {
        // Set before startApp, since the start decides between the offline page and home while it
        // runs.
        network(-1);
        assertTrue(startApp() instanceof AcOfflinePhone);
    }

    @Test
    public void maintenanceShowsItsTitle() {
        backend.store().setMaintenance(true);
        Activity page = startApp();
        assertTrue(page instanceof MaintenanceActivity);
        assertEquals("Scheduled maintenance", text(page, R.id.tvTitle));
    }

    @Test
    public void disasterRecoveryListsChannelsThatPlay() {
        backend.store().setDrMode(true);
        Activity list = startApp();
        assertTrue(list instanceof DRModeChannelListActivity);
        RecyclerView rv = list.findViewById(R.id.rvChannelList);
        // Four rows come back from the backend store in DR mode. Row 0 is tapped next, so at least
        // one holder must be laid out, or findViewHolderForAdapterPosition returns null.
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the intent in Robolectric's shadow application, and
        // getNextStartedActivity also removes it from that queue.
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(DRModeChannelExoplayer.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("BUNDLE_STREAMING_URL").endsWith("/stream/ch101/manifest.mpd"));
    }

    @Test
    public void aStoredUserIsLoggedInAgain() {
        PrefManager prefs = PrefManager.getInstance(app());
        prefs.putString2(AppConfig.userIdPrefKey, "u1001");
        prefs.putString2(AppConfig.userKeyPrefKey, "uk-alice-7f3a");
        Activity home = startApp();
        // The user name arrives asynchronously after the stored id and key are used, so the test
        // polls instead of asserting at once.
        waitUntil(() -> "Alice Tan".equals(text(home, R.id.txt_username)));
        assertEquals("u1001", AppConfig.userInfoBean.getUserId());
    }

    @Test
    public void aNewerVersionOffersAnUpdateThatCanBeSkipped() {
        backend.store().setLatestVersion(2, false);
        // splash starts AcMainLoading directly rather than through startApp, and returns once the
        // condition holds, that is once an ActionDialog is the latest dialog.
        splash(new Intent(app(), AcMainLoading.class), () -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
        ActionDialog dialog = (ActionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Skip", dialog.noButton.getText().toString());
        // Skipping must let the start go on, so next() yields the phone home.
        dialog.noButton.performClick();
        assertTrue(next() instanceof AcOttMainPhone);
    }

    @Test
    public void aRootedDeviceIsBlocked() {
        // A Build.TAGS value containing test-keys marks the build as rooted, so the start finishes
        // home and opens RootActivity instead.
        ShadowBuild.setTags("test-keys");
        Activity home = startApp();
        assertTrue(home.isFinishing());
        Activity block = next();
        assertTrue(block instanceof RootActivity);
        // The exit button finishes the blocking screen itself.
        block.findViewById(R.id.btn_root_exit).performClick();
        assertTrue(block.isFinishing());
    }
}
