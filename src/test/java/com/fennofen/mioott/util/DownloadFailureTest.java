/*
 * Starts a download of episode e3011 from the series page, holds its licence request, then stops
 * the backend before the download service runs, so every segment fetch fails while the device
 * counts as online. The row must leave status 2 and end at status 3 instead of being stored as
 * complete.
 */
package com.fennofen.mioott.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;
import com.fennofen.play.R;

import org.junit.Test;

/**
 * A download whose segments can't be fetched while the device is online stops, and is not stored as complete. Its own
 * JVM: the server is stopped, and the download service's loop never ends.
 */
public class DownloadFailureTest extends DownloadsTestCase {

    @Test
    public void segmentsThatFailWhileOnlineLeaveTheDownloadStopped() throws Exception {
        AcOttSeriesPhone series = open(AcOttSeriesPhone.class,
                new Intent(app(), AcOttSeriesPhone.class).putExtra("movieId", "s301").putExtra("subPageId", ""));
        waitUntil(() -> series.listView.getAdapter() != null && series.listView.getAdapter().getCount() > 1);
        // Taps the download icon in the view built for adapter position 1.
        series.listView.getAdapter().getView(1, null, series.listView).findViewById(R.id.iv_download).performClick();
        // The licence request waits: its failure would remove the download.
        holdLicenceRequest();
        waitUntil(() -> row("e3011") != null);

        // Stopped only after the row exists, so the manifest was fetched and only the segment
        // fetches fail.
        backend.stop();
        DownloadJobTest.runScheduledDownloadService();
        // Waits for any change away from 2 before asserting 3, so a different end status fails as
        // an assertion instead of a timeout.
        waitUntil(() -> row("e3011").getDownloadStatus() != 2);
        assertEquals(3, row("e3011").getDownloadStatus());
    }
}
