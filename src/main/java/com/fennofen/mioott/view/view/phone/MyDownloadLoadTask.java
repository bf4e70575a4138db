/*
 * Loads all download records off the main thread, then fills the download screen with the list up
 * to visibleCount, the free space, and the summed size of the downloads as used space.
 */
package com.fennofen.mioott.view.view.phone;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.util.FileUtil;

class MyDownloadLoadTask extends AsyncTask<Void, Void, Void> {
    final com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads;

     MyDownloadLoadTask( com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads) {
        this.downloads = downloads;
    }


    // 后台执行查询
    @Override
    protected Void doInBackground(Void... voids) {
        SQLiteDatabase database = DownloadDbHelper.getDatabase( downloads.activity);
         // Written on the worker thread; onPostExecute reads it only after this method returns.
         downloads.downloads = DownloadDbHelper.getAllDownloads(database);
        return null;
    }

    // 数据加载结束后更新存储空间信息
    @Override
    protected void onPostExecute(Void aVoid) {
         downloads.showDownloads(downloads.visibleCount);
         downloads.availableSpaceText.setText(FileUtil.getAvailableSpace());
        // Used space is the sum of each record's size, e.g. sizes 100 and 250 give 350; a null
        // list gives 0.
        long totalSize = 0L;
        if ( downloads.downloads != null) {
            for (DownloadVO downloadVO : downloads.downloads) {
                totalSize += downloadVO.getDownloadSize();
            }
        }
         downloads.usedSpaceText.setText(FileUtil.formatSize(totalSize));
        super.onPostExecute(aVoid);
    }
}
