/*
 * Stores offline download records in one SQLite table, tb_download, and converts them to and from
 * DownloadVO. getDatabase opens a single shared connection on first use and keeps it in static
 * fields. The static helpers take that connection as a parameter. Reads go through a query method
 * that fixes the column order, and fillDownloads then copies each row by position into a new
 * DownloadVO. Setup and every write helper synchronize on the same string literal "VS_DB", so they
 * run one at a time, while the read helpers take no lock.
 */
package com.fennofen.mioott.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennofen.mioott.model.DownloadVO;

import java.util.ArrayList;
import java.util.List;

public class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * Helper created on the first getDatabase call and reused afterwards; it is replaced only when
     * it or the connection is still null.
     */
    private static DownloadDbHelper instance;
    /**
     * Connection returned to every caller of getDatabase; if it is found closed, it is fetched
     * again from the same helper.
     */
    private static SQLiteDatabase database;

    public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static SQLiteDatabase getDatabase(Context context) {
        // A string literal is interned, so every synchronized ("VS_DB") block in this class locks
        // the same object and opening is serialized with the write helpers.
        synchronized ("VS_DB") {
            if (instance == null || database == null)     {
                // The file name is also "VS_DB" and the schema version is 3; a file at an older
                // version goes through onUpgrade, which empties the table.
                instance = new DownloadDbHelper(context, "VS_DB", null, 3);
                database = instance.getReadableDatabase();
                database.setLockingEnabled(true);
            }
            // Handles a shared connection that some caller closed: the helper is kept and a fresh
            // connection is taken from it.
            if (!database.isOpen()) {
                database = instance.getReadableDatabase();
                database.setLockingEnabled(true);
            }
        }
        return database;
    }

    /**
     * Returns every row; a null or empty cursor yields an empty list, never null.
     */
    public static ArrayList<DownloadVO> getAllDownloads(SQLiteDatabase mydatabase) {
        Cursor cursor = queryAllDownloads(mydatabase);
        ArrayList<DownloadVO> downloads = new ArrayList<>();
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            fillDownloads(mydatabase, cursor, downloads);
        }
        return downloads;
    }

    /**
     * Fills the given list in place, so callers must pass a non-null list they keep; a list
     * created here for a null argument is local and is lost on return.
     */
    private static void fillDownloads(SQLiteDatabase database, Cursor cursor, List<DownloadVO> downloads) {
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            if (downloads == null) downloads = new ArrayList<>();
            else downloads.clear();

            try {
                while (cursor.moveToNext()) {
                    DownloadVO download = new DownloadVO();

                    // Indices 0 to 15 follow the projection shared by the three query methods, not
                    // the column order in onCreate; for example, index 4 is video_stack, although
                    // onCreate declares it seventh.
                    download.setItemId(cursor.getString(0));
                    download.setName(cursor.getString(1));
                    download.setDrmToken(cursor.getString(2));
                    download.setLicenceURL(cursor.getString(3));
                    download.setVideoStack(cursor.getInt(4));

                    download.setKid(cursor.getString(5));
                    download.setLocalPlayUrl(cursor.getString(6));
                    download.setDownloadStatus(cursor.getInt(7));
                    download.setEpisodeName(cursor.getString(8));
                    download.setExpiredDate(cursor.getString(9));

                    download.setDownloadPercent(cursor.getFloat(10));
                    download.setChannel(cursor.getString(11));
                    download.setDownloadSize(cursor.getLong(12));
                    download.setSourceDownloadURL(cursor.getString(13));
                    download.setLastDownloadPosition(cursor.getInt(14));

                    download.setStatusMsg(cursor.getString(15));

                    downloads.add(download);
                }
            } catch (Exception e) {
                // A failure on any row stops the loop; rows already added stay in the list and the
                // exception is only printed.
                e.printStackTrace();
            } finally {
                // Closes the cursor whether or not the loop failed, so a caller must not read it
                // after this call.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Writes all sixteen columns; item_id is the primary key, so SQLite rejects an id that is
     * already stored and leaves the existing row unchanged.
     */
    public static void insertDownload(SQLiteDatabase database, DownloadVO download) {
        synchronized ("VS_DB") {
            ContentValues values = new ContentValues();

            values.put("item_id", download.getItemId());
            values.put("name", download.getName());
            values.put("drm_token", download.getDrmToken());
            values.put("kid", download.getKid());
            values.put("licence_url", download.getLicenceURL());

            values.put("local_play_url", download.getLocalPlayUrl());
            values.put("video_stack", download.getVideoStack());
            values.put("download_status", download.getDownloadStatus());
            values.put("episode_name", download.getEpisodeName());
            values.put("channel", download.getChannel());

            values.put("download_size", download.getDownloadSize());
            values.put("expired_date", download.getExpiredDate());
            values.put("download_percent", download.getDownloadPercent());
            values.put("source_download_url", download.getSourceDownloadURL());
            values.put("last_download_position", download.getLastDownloadPosition());

            values.put("status_msg", download.getStatusMsg());

            database.insert("tb_download", null, values);
        }
    }

    /**
     * Removes the row with this item_id; an unknown id deletes nothing.
     */
    public static void deleteDownload(SQLiteDatabase database, String itemId) {
        synchronized ("VS_DB") {
            database.delete("tb_download", "item_id=?", new String[]{itemId});
        }
    }

    /**
     * item_id is the primary key, so at most one row matches; returns null when none does.
     */
    public static DownloadVO getDownload(SQLiteDatabase mydatabase, String itemId) {
        Cursor cursor = queryDownload(mydatabase, itemId);
        ArrayList<DownloadVO> downloads = new ArrayList<>();
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            fillDownloads(mydatabase, cursor, downloads);
        }

        if (downloads.size() > 0) return downloads.get(0);
        else return null;
    }

    /**
     * Returns the rows whose download_status is 2, the value queryActiveDownloads filters on; an
     * empty result gives an empty list.
     */
    public static ArrayList<DownloadVO> getActiveDownloads(SQLiteDatabase mydatabase) {
        Cursor cursor = queryActiveDownloads(mydatabase);
        ArrayList<DownloadVO> downloadList = new ArrayList<>();
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            fillDownloads(mydatabase, cursor, downloadList);
        }

        return downloadList;
    }

    /**
     * Rewrites only the status, progress, size, position, expiry, video_stack and message columns,
     * matched by item_id. Name, URLs, DRM token and the other columns keep their inserted values,
     * and an id with no row changes nothing.
     */
    public static void updateDownload(SQLiteDatabase database, DownloadVO download) {
        synchronized ("VS_DB") {
            ContentValues values = new ContentValues();
            values.put("expired_date", download.getExpiredDate());
            values.put("video_stack", download.getVideoStack());
            values.put("download_status", download.getDownloadStatus());
            values.put("download_percent", download.getDownloadPercent());
            values.put("download_size", download.getDownloadSize());
            values.put("last_download_position", download.getLastDownloadPosition());
            values.put("status_msg", download.getStatusMsg());

            database.update("tb_download", values, "item_id=?", new String[]{download.getItemId()});
        }
    }

    /**
     * This projection order must match the indices read in fillDownloads; the same list is
     * repeated in queryDownload and queryActiveDownloads.
     */
    public static Cursor queryAllDownloads(SQLiteDatabase mydatabase) {
        return mydatabase.query("tb_download",
                new String[]{"item_id", "name", "drm_token", "licence_url", "video_stack", "kid",
                        "local_play_url", "download_status", "episode_name", "expired_date", "download_percent",
                        "channel", "download_size", "source_download_url", "last_download_position", "status_msg"},
                null, null, null, null, null);
    }

    public static Cursor queryDownload(SQLiteDatabase mydatabase, String itemId) {
        return mydatabase.query("tb_download",
                new String[]{"item_id", "name", "drm_token", "licence_url", "video_stack", "kid",
                        "local_play_url", "download_status", "episode_name", "expired_date", "download_percent",
                        "channel", "download_size", "source_download_url", "last_download_position", "status_msg"},
                "item_id=?", new String[]{itemId}, null, null, null);
    }

    public static Cursor queryActiveDownloads(SQLiteDatabase mydatabase) {
        return mydatabase.query("tb_download",
                new String[]{"item_id", "name", "drm_token", "licence_url", "video_stack", "kid",
                        "local_play_url", "download_status", "episode_name", "expired_date", "download_percent",
                        "channel", "download_size", "source_download_url", "last_download_position", "status_msg"},
                "download_status=?", new String[]{"2"}, null, null, null);
    }

    /**
     * Moves every row at status 2 to status 3 in one statement, so getActiveDownloads then returns
     * an empty list until something writes 2 again.
     */
    public static void pauseActiveDownloads(SQLiteDatabase database) {
        synchronized ("VS_DB") {
            ContentValues values = new ContentValues();
            values.put("download_status", 3);
            database.update("tb_download", values, "download_status=?", new String[]{"2"});
        }
    }

    @Override
    public void onCreate(SQLiteDatabase mydatabase) { //created the DB and table
        // "if not exists" means running this against an existing table leaves it and its rows
        // untouched.
        mydatabase.execSQL(new StringBuffer()
                .append("create table if not exists ").append("tb_download").append('(')
                .append("item_id").append(" text PRIMARY KEY,")
                .append("name").append(" text,")
                .append("episode_name").append(" text,")
                .append("download_status").append(" integer,")
                .append("expired_date").append(" text,")
                .append("download_percent").append(" float,")
                .append("video_stack").append(" integer,")
                .append("drm_token").append(" text,")
                .append("licence_url").append(" text,")
                .append("kid").append(" text,")
                .append("channel").append(" text,")
                .append("source_download_url").append(" text,")
                .append("download_size").append(" long,")
                .append("local_play_url").append(" text,")
                .append("status_msg").append(" text,")
                .append("last_download_position").append(" integer")
                .append(')')
                .toString()
        );
    }

    /**
     * Any version change drops tb_download together with every stored download row, then recreates
     * it empty through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS tb_download");
        // creating DB tables
        onCreate(db);
    }
}
