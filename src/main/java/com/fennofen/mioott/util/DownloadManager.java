/*
 * Starts offline downloads of a video item and handles stored ones. A caller builds a
 * DownloadManager with the source URL, the item and an optional callback, then calls start. start
 * runs a DownloadTask, which creates the downloader, fetches the manifest and records the item in
 * the download database. The static helpers delete, restart or re-mark stored downloads, or ask
 * before deleting. downloadingIds is shared by all instances and filled by DownloadTask.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.view.customview.ActionDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

public class DownloadManager {

    /**
     * Holds the ids of items whose manifest was fetched and parsed; DownloadTask adds to it in
     * onPostExecute.
     */
    public static Set<String> downloadingIds = new HashSet<>();

    Context context;
    String sourceUrl;
    Downloader downloader;
    DownloadCallback callback;
    DownloadVO video;

    public DownloadManager(Context context, String sourceUrl, DownloadVO video,
                           DownloadCallback callback) {

        this.context = context;
        this.sourceUrl = sourceUrl;
        this.callback = callback;
        this.video = video;
    }

    public static void deleteDownload(Context context, String videoId) {

        SQLiteDatabase db = DownloadDbHelper.getDatabase(context);
        DownloadDbHelper.deleteDownload(db, videoId);

        FileUtil.deleteFile(new FileUtil().getBaseDir() + "video/" + videoId + "/", true);
    }

    /**
     * Writes status 2 onto the stored row when one exists, then restarts the fetch with no
     * callback. The caller therefore gets no onStart or onFailure calls.
     */
    public static void resumeDownload(Context context, String videoId, DownloadVO video) {

        SQLiteDatabase db = DownloadDbHelper.getDatabase(context);
        DownloadVO oldDownload = DownloadDbHelper.getDownload(db, videoId);

        if (oldDownload != null) {
            oldDownload.setDownloadStatus(2);
            DownloadDbHelper.updateDownload(DownloadDbHelper.getDatabase(context), oldDownload);
        }

        new DownloadManager(context, video.getSourceDownloadURL(), video, null).start();
    }

    public static void deleteDownloadWithMessage(Context context, String videoId, String message) {

        SQLiteDatabase db = DownloadDbHelper.getDatabase(context);
        DownloadDbHelper.deleteDownload(db, videoId);

        FileUtil.deleteFile(new FileUtil().getBaseDir() + "video/" + videoId + "/", true);

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes status 3 onto the stored row for itemId; an unknown id changes nothing.
     */
    public static void markFailed(Context context, String itemId) {

        SQLiteDatabase db = DownloadDbHelper.getDatabase(context);
        DownloadVO oldDownload = DownloadDbHelper.getDownload(db, itemId);

        if (oldDownload != null) {
            oldDownload.setDownloadStatus(3);
            DownloadDbHelper.updateDownload(DownloadDbHelper.getDatabase(context), oldDownload);
        }
    }

    /**
     * Only the Yes button is wired here, to DeleteClickListener, which deletes and then dismisses
     * the dialog.
     */
    public static void confirmDelete(Context context, String videoId, String message) {

        ActionDialog customDialog = new ActionDialog(context, true,
                "Are you sure to remove this download?", "No", "Yes");
        customDialog.yesButton.setOnClickListener(new DeleteClickListener(context,
                videoId, message, customDialog));

        customDialog.show();
    }

    public void start() {

        // Each call makes a new cached thread pool, so the task does not queue behind other
        // AsyncTasks on the default serial executor. doInBackground ignores the three null
        // arguments.
        new DownloadTask(this).executeOnExecutor(Executors.newCachedThreadPool(), (Void) null, null, null);
    }

    public interface DownloadCallback {

        void onStart();

        void onSuccess();

        void onFailure();
    }
}
