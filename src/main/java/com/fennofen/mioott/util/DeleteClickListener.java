/*
 * Handles the Yes tap of the remove-download dialog. It deletes the item's database row, then its
 * downloaded files, shows the given message as a long toast and closes the dialog.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.view.customview.ActionDialog;

final class DeleteClickListener implements View.OnClickListener {

    final Context context;
    final String videoId;
    final String message;
    final ActionDialog dialog;

    DeleteClickListener(Context context, String videoId, String message, ActionDialog dialog) {

        this.context = context;
        this.videoId = videoId;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        SQLiteDatabase db = DownloadDbHelper.getDatabase(context);
        DownloadDbHelper.deleteDownload(db, videoId);
        // This is the "video/<id>/" folder under FileUtil's base directory that DownloadTask
        // downloads into. deleteFile needs a full path, so the base is put in front.
        FileUtil.deleteFile(new FileUtil().getBaseDir() + "video/" + videoId + "/", true);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
