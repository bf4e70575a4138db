/*
 * Follows one download of episode e3011 from the tap on the series page to its removal. The tap
 * stores the manifest and a database row, the held licence request keeps that row alive while
 * runScheduledDownloadService runs the queued job on a daemon thread, and each fetched segment is
 * compared with the backend's bytes. Counting down the latch then lets the licence request fail,
 * which deletes the row, the folder and the preference and empties My Downloads. The order
 * matters: releasing the latch before the segments are checked would remove the download while the
 * test still reads it.
 */
package com.fennofen.mioott.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;

import com.fennofen.mioott.presenter.service.GCM.DownloadService;
import com.fennofen.mioott.view.view.phone.AcMyDownloadPhone;
import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;
import com.fennofen.play.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * Downloading a free episode from its series page, through the download service, into My Downloads; the offline
 * licence (none can be had here) then removes it. Its own JVM: the download service's loop never ends.
 */
public class DownloadJobTest extends DownloadsTestCase {

    /** Runs the job the app scheduled as the job scheduler would: the service's work on a thread of its own. */
    static void runScheduledDownloadService() throws Exception {
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        // Checks that the pending job 409 names DownloadService, so the test runs only work the
        // app itself scheduled.
        assertEquals(DownloadService.class.getName(), scheduler.getPendingJob(409).getService().getClassName());
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // onHandleWork is reached by reflection and setAccessible, because the method is not
        // accessible from this package.
        Method work = DownloadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // The work runs on its own thread because the service loop never returns, so the test
        // thread stays free to poll the database.
        Thread t = new Thread(() -> {
            try {
                work.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                // Thrown on the worker thread, so it ends that thread rather than failing the test
                // directly.
                throw new AssertionError(e);
            }
        });
        // A daemon thread lets the JVM exit although the service loop never ends.
        t.setDaemon(true);
        t.start();
    }

    @Test
    public void aFreeEpisodeDownloadsUntilTheMissingLicenceRemovesIt() throws Exception {
        AcOttSeriesPhone series = open(AcOttSeriesPhone.class,
                new Intent(app(), AcOttSeriesPhone.class).putExtra("movieId", "s301").putExtra("subPageId", ""));
        waitUntil(() -> series.listView.getAdapter() != null && series.listView.getAdapter().getCount() > 1);
        View episode1 = series.listView.getAdapter().getView(1, null, series.listView);
        // The view at position 1 is episode 1, "Pilot".
        assertEquals("Pilot", text(episode1, R.id.tv_name));
        episode1.findViewById(R.id.iv_download).performClick();
        // A slow licence server: the licence request waits until the test lets it go.
        CountDownLatch licenceServer = holdLicenceRequest();

        // The manifest is stored, keeping the one downloadable rendition, and the row waits for the service.
        waitUntil(() -> row("e3011") != null);
        // The row keeps the https manifest URL of the episode's stream on the backend.
        assertEquals(backend.httpsUrl() + "stream/e3011/manifest.mpd", row("e3011").getSourceDownloadURL());
        String manifest = new String(Files.readAllBytes(new File(folder("e3011"), "e3011.xml").toPath()));
        // Only the 1200000 rendition is kept; the 300000 one is dropped from the stored manifest.
        assertTrue(manifest.contains("bandwidth=\"1200000\"") && !manifest.contains("bandwidth=\"300000\""));
        assertEquals("Begin to download", ShadowToast.getTextOfLatestToast());
        AcMyDownloadPhone downloads = open(AcMyDownloadPhone.class, new Intent(app(), AcMyDownloadPhone.class));
        // The download screen lists the row asynchronously, so the test waits for exactly one
        // entry.
        waitUntil(() -> ((android.widget.ListView) downloads.findViewById(R.id.lv_downloads)).getCount() == 1);
        View waiting = listRow(downloads, R.id.lv_downloads, 0);
        assertEquals("City Lights", text(waiting, R.id.txt_title));
        assertEquals("Episode 1 Pilot", text(waiting, R.id.txt_title2));
        assertEquals("Waiting for download.", text(waiting, R.id.tv_downloading));

        // The service fetches the segments; the row then shows the expiry date and the size.
        runScheduledDownloadService();
        // Waits for status 1 before comparing files, so the segment files are read only after the
        // service has moved the row on.
        waitUntil(() -> row("e3011").getDownloadStatus() == 1);
        // Each stored file is compared byte for byte with a fresh fetch of the same path over
        // plain http.
        for (String f : new String[]{"init.mp4", "seg-1.m4s", "seg-2.m4s", "seg-3.m4s", "seg-4.m4s"})
            assertArrayEquals(f, new URL(backend.url() + "stream/e3011/" + f).openStream().readAllBytes(),
                    Files.readAllBytes(new File(folder("e3011"), f).toPath()));
        // The row view is rebuilt on every poll, so its visibility follows the latest data.
        waitUntil(() -> listRow(downloads, R.id.lv_downloads, 0).findViewById(R.id.ll_expiry_date).getVisibility() == View.VISIBLE);
        View done = listRow(downloads, R.id.lv_downloads, 0);
        // The shown expiry date is the text stored in the database row.
        assertEquals(row("e3011").getExpiredDate(), text(done, R.id.txt_expiry_date));
        assertEquals(View.GONE, done.findViewById(R.id.progress_bar).getVisibility());

        // The licence can't be had (clear stream, no DRM module): the code's failure path removes the download.
        licenceServer.countDown();
        waitUntil(() -> row("e3011") == null);
        assertEquals(LICENCE_FAILED, ShadowToast.getTextOfLatestToast());
        // The failure path deletes the download folder along with the database row.
        assertFalse(folder("e3011").exists());
        waitUntil(() -> ((android.widget.ListView) downloads.findViewById(R.id.lv_downloads)).getCount() == 0);
        // The per-item preference is removed too, so no trace of the download is left.
        assertNull(PrefManager.getInstance(app()).getString2("Key_e3011", null));

        // Leaving the series page lets go of its download receiver.
        leave(series);
        // After leave, no registered receiver may still listen for the app's download broadcast
        // action.
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction("com.fennofen.mioott.communication.RECEIVER")));
    }
}
