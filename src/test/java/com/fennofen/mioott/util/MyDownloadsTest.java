/*
 * Exercises the downloads feature end to end against a test backend: each test seeds a download
 * row plus its files through the stored helper, opens a screen, acts on it and checks the database
 * row, the folder on disk, toasts, dialogs or the next started activity. Download rows are read
 * back with row and download folders with folder, so both the list and the files can be checked
 * after a tap. Later tests call Downloader and MpdManifestEditor directly with a backend URL or a
 * manifest file.
 */
package com.fennofen.mioott.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.ListView;

import com.alsavio.MovieExoplayer;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.customview.account.ChoosePackageDialog;
import com.fennofen.mioott.view.view.AcLoading;
import com.fennofen.mioott.view.view.AcMainLoading;
import com.fennofen.mioott.view.view.phone.AcMyDownloadPhone;
import com.fennofen.mioott.view.view.phone.AcOfflinePhone;
import com.fennofen.mioott.view.view.phone.AcOttMovieDetailPhone;
import com.fennofen.mioott.view.view.tablet.AcMyDownloadTablet;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

/** My Downloads (pause, resume, delete, play through the local server), expiry at start, and the download gates. */
public class MyDownloadsTest extends DownloadsTestCase {

    /** What a finished (status 1) or paused (3) download of episode 1 left: its row and its files. */
    private static DownloadVO stored(String itemId, int status, int expiryInDays) throws IOException {
        DownloadVO d = new DownloadVO();
        d.setItemId(itemId);
        d.setName("City Lights");
        d.setEpisodeName("Episode 1 Pilot");
        d.setDownloadStatus(status);
        d.setDownloadSize(2048);
        // The source URL is the backend's manifest for this item, the same one backendFile reads
        // below.
        d.setSourceDownloadURL(backend.url() + "stream/" + itemId + "/manifest.mpd");
        // The play URL ends in itemId.xml under video/itemId, which matches the manifest file
        // written into the folder further down, so the local server can find it.
        d.setLocalPlayUrl("http://127.0.0.1:2222/video/" + itemId + "/" + itemId + ".xml");
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DATE, expiryInDays);
        // Only the date part is kept, so an offset of 0 days stores today's date and -1 stores
        // yesterday's.
        d.setExpiredDate(AppConfig.shortSlashDateFormat.format(expiry.getTime()));
        DownloadDbHelper.insertDownload(DownloadDbHelper.getDatabase(app()), d);
        folder(itemId).mkdirs();
        // The manifest is saved under the name the play URL asks for, and init.mp4 sits beside it
        // so a URL resolved against the manifest finds it.
        Files.write(new File(folder(itemId), itemId + ".xml").toPath(), backendFile(itemId, "manifest.mpd"));
        Files.write(new File(folder(itemId), "init.mp4").toPath(), backendFile(itemId, "init.mp4"));
        return d;
    }

    /**
     * Reads a file straight from the backend, giving the reference bytes that the local copies and
     * the served responses must equal.
     */
    private static byte[] backendFile(String itemId, String name) throws IOException {
        return new URL(backend.url() + "stream/" + itemId + "/" + name).openStream().readAllBytes();
    }

    private <T extends Activity> T myDownloads(Class<T> type) {
        T screen = open(type, new Intent(app(), type));
        // Waits for at least one row so callers can read row 0 without racing the list load.
        waitUntil(() -> ((ListView) screen.findViewById(R.id.lv_downloads)).getCount() > 0);
        return screen;
    }

    @Test
    public void pauseAndResumeChangeTheRow() throws Exception {
        stored("e3011", 3, 7);
        AcMyDownloadPhone screen = myDownloads(AcMyDownloadPhone.class);
        View row = listRow(screen, R.id.lv_downloads, 0);
        assertEquals("Downloading paused.", text(row, R.id.tv_downloading));

        // The same button pauses and resumes, and the row is looked up again for each check, as
        // the list may rebuild its views.
        row.findViewById(R.id.iv_pause).performClick();
        // The manifest is fetched again and the download waits for the service it scheduled.
        waitUntil(() -> text(listRow(screen, R.id.lv_downloads, 0), R.id.tv_downloading).equals("Waiting for download."));
        // Status goes from 3 (paused) to 2 once the download is waiting again.
        assertEquals(2, row("e3011").getDownloadStatus());

        listRow(screen, R.id.lv_downloads, 0).findViewById(R.id.iv_pause).performClick();
        // The status drops back to 3 right after the click, while the label only catches up later,
        // hence the wait.
        assertEquals(3, row("e3011").getDownloadStatus());
        waitUntil(() -> text(listRow(screen, R.id.lv_downloads, 0), R.id.tv_downloading).equals("Downloading paused."));
    }

    @Test
    public void deleteRemovesTheRowAndTheFiles() throws Exception {
        stored("e3011", 1, 7);
        AcMyDownloadPhone screen = myDownloads(AcMyDownloadPhone.class);
        // The stored size of 2048 bytes shows as 2KB, and waiting for it means the footer is
        // filled before the delete.
        waitUntil(() -> text(screen.findViewById(android.R.id.content), R.id.tv_used_space).equals("2KB"));
        listRow(screen, R.id.lv_downloads, 0).findViewById(R.id.iv_trash).performClick();
        ActionDialog confirm = (ActionDialog) ShadowDialog.getLatestDialog();
        // Confirming removes both the row and the item's folder before the toast.
        confirm.yesButton.performClick();
        assertNull(row("e3011"));
        assertFalse(folder("e3011").exists());
        assertEquals(app().getString(R.string.success_delete_downloaded), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ((ListView) screen.findViewById(R.id.lv_downloads)).getCount() == 0);
    }

    @Test
    public void offlineTheLocalServerServesADownloadToThePlayer() throws Exception {
        stored("e3011", 1, 7);
        new ServerSocket(2222, 1, InetAddress.getByName("127.0.0.1")).close(); // the app's port is free (no other run holds it)
        AcOfflinePhone offline = open(AcOfflinePhone.class, new Intent(app(), AcOfflinePhone.class));
        // A null view is passed, and the next opened screen is expected to be My Downloads.
        offline.openDownload(null);
        AcMyDownloadPhone screen = (AcMyDownloadPhone) openNext();
        waitUntil(() -> ((ListView) screen.findViewById(R.id.lv_downloads)).getCount() == 1);
        listRow(screen, R.id.lv_downloads, 0).findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(MovieExoplayer.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("IS_DOWNLOAD", false));
        String url = play.getStringExtra("BUNDLE_STREAMING_URL");
        assertEquals("http://127.0.0.1:2222/video/e3011/e3011.xml", url);
        // The manifest served on the local port must be byte for byte the one the backend gave.
        assertArrayEquals(backendFile("e3011", "manifest.mpd"), new URL(url).openStream().readAllBytes());
        assertArrayEquals(backendFile("e3011", "init.mp4"), new URL(new URL(url), "init.mp4").openStream().readAllBytes());

        // Once the offline screen is left, a new connection must fail, which shows the server was
        // stopped.
        leave(offline);
        try {
            new URL(url).openStream().close();
            fail("the server still answers");
        } catch (IOException stopped) {
            // the screen stopped its server
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theTabletPlayButtonPlaysTheDownload() throws Exception {
        // These settings are made before the tablet screen opens, together with the sw600dp
        // qualifier.
        AppConfig.isRefreshRequired = true;
        AppConfig.deviceType = AppConfig.DeviceType.TAB.getValue();
        stored("e3011", 1, 7);
        AcMyDownloadTablet screen = myDownloads(AcMyDownloadTablet.class);
        listRow(screen, R.id.lv_downloads, 0).findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(MovieExoplayer.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:2222/video/e3011/e3011.xml", play.getStringExtra("BUNDLE_STREAMING_URL"));
        assertEquals("e3011", play.getStringExtra("BUNDLE_ASSET_ID"));
    }

    @Test
    public void anExpiredDownloadIsRemovedAtStart() throws Exception {
        // e3011 expired yesterday, while m201 expires today and must survive, so a date equal to
        // today does not count as expired.
        stored("e3011", 1, -1);
        stored("m201", 1, 0);
        // The package is given a one-byte signature before the loading screen opens.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1})};
        open(AcMainLoading.class, new Intent(app(), AcMainLoading.class));
        assertTrue(openNext() instanceof AcLoading);
        // The clock moves one second per poll until the expired row is gone.
        waitUntil(() -> {
            advance(Duration.ofSeconds(1));
            return row("e3011") == null;
        });
        assertFalse(folder("e3011").exists());
        assertNotNull(row("m201"));
        assertTrue(folder("m201").exists());
    }

    @Test
    public void anUnsubscribedMovieOffersItsPackagesInsteadOfDownloading() {
        AcOttMovieDetailPhone detail = open(AcOttMovieDetailPhone.class,
                new Intent(app(), AcOttMovieDetailPhone.class).putExtra("movieId", "m203"));
        // The download control is only clicked once it exists and is clickable, after the detail
        // has loaded.
        waitUntil(() -> detail.findViewById(R.id.ll_download) != null && detail.findViewById(R.id.ll_download).isClickable());
        detail.findViewById(R.id.ll_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoosePackageDialog);
        // Offering packages must neither add a row nor start any activity.
        assertNull(row("m203"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aSegmentThatFailsIsNotCountedAsDone() {
        Downloader downloader = new Downloader();
        String missing = backend.url() + "stream/e3011/seg-9.m4s";
        // seg-9.m4s is missing on the backend, so the download returns null and leaves no file
        // behind.
        assertNull(downloader.download(missing, "video/e3011/", "seg-9.m4s", false));
        assertFalse(new File(folder("e3011"), "seg-9.m4s").exists());
        // A second try still returns null, so the first failure was not recorded as finished.
        assertNull(downloader.download(missing, "video/e3011/", "seg-9.m4s", false));
    }

    @Test
    public void aManifestWithNoRenditionInRangeKeepsItsFirst() throws Exception {
        File manifest = new File(folder("e3011"), "e3011.xml");
        folder("e3011").mkdirs();
        // Every 1200000 in the manifest becomes 3000000 before filtering.
        Files.write(manifest.toPath(), new String(backendFile("e3011", "manifest.mpd")).replace("1200000", "3000000").getBytes());
        MpdManifestEditor.filterMpdRepresentations(manifest.getPath());
        String kept = new String(Files.readAllBytes(manifest.toPath()));
        // After filtering, the 300000 rendition is kept and the 3000000 one is gone.
        assertTrue(kept.contains("bandwidth=\"300000\"") && !kept.contains("bandwidth=\"3000000\""));
    }
}
