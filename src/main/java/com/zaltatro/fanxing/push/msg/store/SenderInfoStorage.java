/*
 * Stores and reads sender details (uid, rich and star levels, logo, nickname) in the senderinfo
 * table, keyed by uid. getSenderInfo reads a row back, saveSenderInfo writes one, and
 * saveSenderInfos runs many saves inside one transaction on the same writable database. A null
 * logo or nickname is stored as an empty string, so a row read back never holds null there.
 */
package com.zaltatro.fanxing.push.msg.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;

import java.util.List;

/**
 * The senderinfo table of MsgDbHelper: one row of level, logo and nickname per sender uid.
 */
public class SenderInfoStorage {

    private final MsgDbHelper dbHelper;

    public SenderInfoStorage(MsgDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public SenderInfo getSenderInfo(long sender) {
        Cursor c = dbHelper.getReadableDatabase().rawQuery(
                "SELECT uid, richlevel, startlevel, logo, nickname FROM senderinfo WHERE uid=?",
                new String[]{String.valueOf(sender)});
        try {
            // No row for the uid gives null.
            if (!c.moveToFirst()) {
                return null;
            }
            // Columns are read by position, so the SELECT list fixes them: uid 0, richlevel 1,
            // startlevel 2, logo 3, nickname 4; nickname is passed before logo.
            return new SenderInfo(c.getLong(0), c.getInt(1), c.getInt(2), c.getString(4), c.getString(3));
        } finally {
            c.close();
        }
    }

    /** Returns the row id, or -1 when it could not be stored. */
    public long saveSenderInfo(SenderInfo info) {
        if (info == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("uid", info.kugouId);
        values.put("richlevel", info.richLevel);
        values.put("startlevel", info.starLevel);
        values.put("logo", info.userLogo == null ? "" : info.userLogo);
        values.put("nickname", info.nickName == null ? "" : info.nickName);
        // CONFLICT_REPLACE replaces a row that clashes on a unique column instead of failing; the
        // call returns -1 on error.
        return dbHelper.getWritableDatabase().insertWithOnConflict("senderinfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** True when every sender was stored. */
    public boolean saveSenderInfos(List<SenderInfo> senderInfoCache) {
        if (senderInfoCache == null) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean allSaved = true;
        db.beginTransaction();
        try {
            for (SenderInfo info : senderInfoCache) {
                // The &= keeps the loop going after a failure, so every sender is tried, and a
                // null entry counts as a failure. The transaction is still marked successful, so
                // rows that did save are committed. An empty list returns true.
                allSaved &= saveSenderInfo(info) != -1;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return allSaved;
    }
}
