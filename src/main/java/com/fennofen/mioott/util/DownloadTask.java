/*
 * Runs one DownloadManager fetch as an AsyncTask. onPreExecute reports onStart on the main thread,
 * and doInBackground saves the manifest as "video/<itemId>/<itemId>.xml" under the base directory.
 * onPostExecute checks the manifest, stores the item and starts DownloadService. The task reads
 * and writes the manager's fields directly. An empty result or an unparseable manifest ends in
 * onFailure and stores nothing.
 */
package com.fennofen.mioott.util;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.presenter.service.GCM.DownloadService;

import java.util.Calendar;

import com.fennofen.mioott.util.Logger;

class DownloadTask extends AsyncTask<Void, Void, String> {

    final DownloadManager manager;

    DownloadTask(DownloadManager manager) {

        this.manager = manager;
    }

    @Override
    protected String doInBackground(Void... voids) {

        manager.downloader = new Downloader();
        Logger.log("Start to download: " + manager.sourceUrl);

        // forceUpdate is true, so an old manifest is deleted and fetched again. The result is the
        // saved file's absolute path, or null on failure.
        return manager.downloader.download(
                manager.sourceUrl,
                "video/" + manager.video.getItemId() + "/",
                manager.video.getItemId() + ".xml",
                true);
    }

    @Override
    protected void onPostExecute(String result) {

        // The file at the returned path first goes through MpdManifestEditor and is then parsed. A
        // null parse counts as a failure, just like an empty result.
        if (!TextUtils.isEmpty(result)) {
            MpdManifestEditor.filterMpdRepresentations(result);

            if (PlaylistParser.parse(result) != null) {
                DownloadManager.downloadingIds.add(manager.video.getItemId());
            } else {
                if (manager.callback != null) {
                    manager.callback.onFailure();
                }

                return;
            }
        } else {
            if (manager.callback != null) {
                manager.callback.onFailure();
            }

            return;
        }

        manager.video.setSourceDownloadURL(manager.sourceUrl);
        manager.video.setVideoStack(1);
        Calendar cal = Calendar.getInstance();
        // Expiry is today plus the stored number of days, with "7" when the preference is unset.
        // It is formatted with shortSlashDateFormat.
        cal.add(Calendar.DATE, Integer.parseInt(PrefManager.getInstance(manager.context)
                .getString2(AppConfig.localPlaybackValidityPrefKey, "7")));
        manager.video.setDownloadStatus(2);
        manager.video.setExpiredDate(AppConfig.shortSlashDateFormat.format(cal.getTime()));
        SQLiteDatabase db = DownloadDbHelper.getDatabase(manager.context);

        DownloadVO oldVideo = DownloadDbHelper.getDownload(db, manager.video.getItemId());
        // For an item already stored, only the status is copied onto the old row; its other stored
        // fields stay as they were.
        if (oldVideo != null) {
            oldVideo.setDownloadStatus(manager.video.getDownloadStatus());
            DownloadDbHelper.updateDownload(db, oldVideo);
        } else {
            DownloadDbHelper.insertDownload(db, manager.video);
        }

        // The service is started only while DownloadService.isDownloading is false. From API level
        // O on, it goes through enqueueWork instead of startService.
        if (!DownloadService.isDownloading) {
            Intent i = new Intent(manager.context, DownloadService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DownloadService.enqueueWork(manager.context, i);
            } else {
                manager.context.startService(i);
            }
        }
    }

    @Override
    protected void onPreExecute() {

        if (manager.callback != null) {
            manager.callback.onStart();
        }

        super.onPreExecute();
    }
}
