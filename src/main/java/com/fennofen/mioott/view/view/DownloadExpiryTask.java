/*
 * Removes downloads whose expiry date has passed, working in the background. It reads every stored
 * download from the database off the main thread and deletes each one whose date falls before
 * today. Nothing is returned or shown when it finishes.
 */
package com.fennofen.mioott.view.view;

import android.os.AsyncTask;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.model.DownloadVO;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class DownloadExpiryTask extends AsyncTask<Void, Void, Void> {

    List<DownloadVO> downloads;
    final AcLoading loading;

    DownloadExpiryTask(AcLoading loading) {
        this.loading = loading;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        downloads = DownloadDbHelper.getAllDownloads(DownloadDbHelper.getDatabase(loading.context));
        if (downloads != null) {
            for (DownloadVO downloadVO : downloads) {
                try {
                    Date date;
                    // The calendar is set to midnight at the start of today in the default time
                    // zone. A download is deleted only when that moment is after its date, so an
                    // item dated today survives until tomorrow.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    // If an expiry date does not parse in the short slash format, that download is
                    // skipped and kept.
                    date = AppConfig.shortSlashDateFormat.parse(downloadVO.getExpiredDate());
                    if (cal.getTime().after(date))
                        DownloadManager.deleteDownload(loading.context, downloadVO.getItemId());
                } catch (ParseException e) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
