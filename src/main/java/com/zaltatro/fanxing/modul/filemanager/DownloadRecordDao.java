/*
 * Keeps one row per song hash in a private SQLite table and converts rows to DownloadItem and
 * back. DbHelper opens the database lazily, and it creates the table the first time the file is
 * opened. Callers look up a hash, save a record over any record with the same hash, and delete by
 * hash. The three calls share the one helper until close.
 */
package com.zaltatro.fanxing.modul.filemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the songs the app downloads (one row a song hash), in the database
 * song_download.db.
 */
public class DownloadRecordDao {

    /**
     * Used by both the queries and the CREATE TABLE statement, so renaming it here changes every
     * statement.
     */
    private static final String TABLE = "download_record";

    /**
     * Built from the application context, so the helper holds no reference to the Activity or
     * Service that created the DAO.
     */
    private final DbHelper dbHelper;

    public DownloadRecordDao(Context context) {
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    /** The records of the hash: none, or the one the hash has. */
    public List<DownloadItem> queryByHash(String hash) {
        // A null hash gives this empty list without touching the database.
        List<DownloadItem> items = new ArrayList<>();
        if (hash == null) {
            return items;
        }
        // Because hash is the primary key, this cursor yields at most one row.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, "hash=?", new String[]{hash}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DownloadItem item = new DownloadItem();
                item.hash = cursor.getString(cursor.getColumnIndexOrThrow("hash"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // displayName has no column, so it is filled from name. size, progress, duration
                // and bitRate are not stored either, so they stay 0 on a loaded item.
                item.displayName = item.name;
                item.singer = cursor.getString(cursor.getColumnIndexOrThrow("singer"));
                item.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                item.songId = cursor.getInt(cursor.getColumnIndexOrThrow("song_id"));
                item.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** Adds the record, or replaces the one of the same hash. */
    public void save(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("hash", item.hash);
        values.put("name", item.name);
        values.put("singer", item.singer);
        values.put("path", item.path);
        values.put("song_id", item.songId);
        values.put("status", item.status);
        // CONFLICT_REPLACE deletes the row that already holds this hash and inserts the new one.
        // Saving twice with the same hash leaves a single row with the newer values.
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteByHash(String hash) {
        dbHelper.getWritableDatabase().delete(TABLE, "hash=?", new String[]{hash});
    }

    /**
     * Closes the open database. A later call to query, save or delete opens it again through the
     * helper.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Version 1 of the song_download.db file. onCreate runs only when that file does not exist
     * yet.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "song_download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only hash, name, singer, path, song_id and status have columns, matching the fields
            // save writes.
            db.execSQL("CREATE TABLE " + TABLE + " (hash TEXT PRIMARY KEY, name TEXT, singer TEXT, path TEXT,"
                    + " song_id INTEGER, status INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
