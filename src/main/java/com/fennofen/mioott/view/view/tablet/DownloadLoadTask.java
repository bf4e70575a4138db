/*
 * Reads every download from the local database on a background thread into owner.downloads, then
 * redraws the list and fills in the storage labels on the UI thread. Because onPostExecute runs
 * only after doInBackground returns, the list and labels always see the freshly loaded data.
 */
package com.fennofen.mioott.view.view.tablet;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.util.FileUtil;

/**
 * AsyncTask to load downloads from database.
 */
class DownloadLoadTask extends AsyncTask<Void, Void, Void> {

    final AcMyDownloadTablet owner;

    DownloadLoadTask(AcMyDownloadTablet owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SQLiteDatabase database = DownloadDbHelper.getDatabase(owner.activity);
        owner.downloads = DownloadDbHelper.getAllDownloads(database);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Refresh the list
        owner.refreshList(owner.visibleCount);

        // Update storage info
        owner.availableSpaceText.setText(FileUtil.getAvailableSpace());

        // Used space is the sum of each download's getDownloadSize; sizes 100 and 250 give 350
        // before formatting, and a null list gives 0.
        long usedSpace = 0L;
        if (owner.downloads != null) {
            for (DownloadVO vo : owner.downloads) {
                usedSpace += vo.getDownloadSize();
            }
        }
        String usedSpaceVal = FileUtil.formatSize(usedSpace);
        owner.usedSpaceText.setText(usedSpaceVal);

        super.onPostExecute(result);
    }
}
