package com.zaltatro.fanxing.push.msg.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The fxmsg table of MsgDbHelper: the messages of every conversation tag, per account (myuid).
 * A message with a request id replaces the stored copy that has the same request id, so a message
 * sent under a local id becomes the server's copy once it is sent or echoed back.
 */
public class MsgStorage {

    private static final String TABLE = "fxmsg";
    private static final int PAGE_SIZE = 20;

    private final MsgDbHelper dbHelper;

    public MsgStorage(MsgDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /** Returns the row id, or -1 when the message could not be stored. */
    public synchronized long insertMessage(MsgEntityBaseForUI entity) {
        if (entity == null || TextUtils.isEmpty(entity.tag)) {
            return -1L;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!TextUtils.isEmpty(entity.requestId)) {
            db.delete(TABLE, "tag=? AND myuid=? AND requestId=?",
                    new String[]{entity.tag, String.valueOf(entity.myuid), entity.requestId});
        }
        return db.insertWithOnConflict(TABLE, null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void insertMessages(List<MsgEntityBaseForUI> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MsgEntityBaseForUI entity : list) {
                insertMessage(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public long deleteMsg(String tag, long msgid) {
        return dbHelper.getWritableDatabase().delete(TABLE, "tag=? AND msgid=?", new String[]{tag, String.valueOf(msgid)});
    }

    /** Every row of the tag, whichever account it was stored for. */
    public long deleteMessages(String tag, long uid) {
        return dbHelper.getWritableDatabase().delete(TABLE, "tag=? AND myuid=?", new String[]{tag, String.valueOf(uid)});
    }

    /** The newest message of each tag of the account; with filter, only those the center shows. */
    public List<MsgEntity> queryLastMessages(long myuid, boolean filter) {
        String sql = "SELECT * FROM fxmsg f WHERE myuid=? AND isdelete=0 AND msgid="
                + "(SELECT MAX(msgid) FROM fxmsg g WHERE g.tag=f.tag AND g.myuid=f.myuid AND g.isdelete=0)"
                + (filter ? " AND (showType & " + MsgEntity.SHOW_TYPE_MASK_NO_MSG_CENTER + ")=0" : "")
                + " ORDER BY addtime DESC";
        return query(sql, String.valueOf(myuid));
    }

    /** The newest message of the chat with uid. */
    public MsgEntity queryLastMessage(long uid, long myuid) {
        return first(query("SELECT * FROM fxmsg WHERE tag=? AND myuid=? AND isdelete=0 ORDER BY msgid DESC LIMIT 1",
                MsgTagUtil.buildChatTag(myuid, uid), String.valueOf(myuid)));
    }

    /** The newest message of the tag for the account; with filter, only one the center shows. */
    public MsgEntity queryLastMessage(String tag, long myuid, boolean filter) {
        return first(query("SELECT * FROM fxmsg WHERE tag=? AND myuid=? AND isdelete=0"
                + (filter ? " AND (showType & " + MsgEntity.SHOW_TYPE_MASK_NO_MSG_CENTER + ")=0" : "")
                + " ORDER BY msgid DESC LIMIT 1", tag, String.valueOf(myuid)));
    }

    /** The newest get_count messages of the tag, oldest first. */
    public List<MsgEntity> queryMessages(String tag, long myuid, long uid, long get_count) {
        List<MsgEntity> list = query("SELECT * FROM fxmsg WHERE tag=? AND myuid=? AND isdelete=0 ORDER BY msgid DESC LIMIT ?",
                tag, String.valueOf(myuid), String.valueOf(get_count));
        java.util.Collections.reverse(list);
        return list;
    }

    /** A page of the tag's messages, counted from the newest, oldest first. */
    public List<MsgEntity> queryMessagesByOffset(String tag, long myuid, long uid, int offset) {
        List<MsgEntity> list = query("SELECT * FROM fxmsg WHERE tag=? AND myuid=? AND isdelete=0 ORDER BY msgid DESC LIMIT ? OFFSET ?",
                tag, String.valueOf(myuid), String.valueOf(PAGE_SIZE), String.valueOf(Math.max(0, offset)));
        java.util.Collections.reverse(list);
        return list;
    }

    /** The message sent with the request id, for the account. */
    public MsgEntity findMsg(String requestId, long myuid) {
        return first(query("SELECT * FROM fxmsg WHERE requestId=? AND myuid=? LIMIT 1", requestId, String.valueOf(myuid)));
    }

    public MsgEntity findMessage(long msgId, long myuid) {
        return first(query("SELECT * FROM fxmsg WHERE msgid=? AND myuid=? LIMIT 1", String.valueOf(msgId), String.valueOf(myuid)));
    }

    public boolean exists(String tag, long myuid, long msgId) {
        return first(query("SELECT * FROM fxmsg WHERE tag=? AND myuid=? AND msgid=? LIMIT 1",
                tag, String.valueOf(myuid), String.valueOf(msgId))) != null;
    }

    /** The newest stored id of the tag, 0 when none is stored. */
    public long getLatestMsgId(String tag, long myuid) {
        return queryLong("SELECT MAX(msgid) FROM fxmsg WHERE tag=? AND myuid=?", tag, String.valueOf(myuid));
    }

    /** The newest stored id of the tag that is not above msgId, 0 when none is stored. */
    public long getMsgSeq(String tag, long myuid, long msgId) {
        return queryLong("SELECT MAX(msgid) FROM fxmsg WHERE tag=? AND myuid=? AND msgid<=?",
                tag, String.valueOf(myuid), String.valueOf(msgId));
    }

    /** The row that insertMessage returned the id of. */
    public MsgEntity queryMessage(String tag, long insertId, boolean firstRefresh) {
        return first(query("SELECT * FROM fxmsg WHERE tag=? AND _id=?", tag, String.valueOf(insertId)));
    }

    /** Marks the tag's messages up to fxChatId as read. */
    public boolean updateReadState(long myid, String tag, long fxChatId) {
        ContentValues values = new ContentValues();
        values.put("type", MsgEntity.TYPE_ALREADY_READ);
        return dbHelper.getWritableDatabase().update(TABLE, values, "myuid=? AND tag=? AND msgid<=?",
                new String[]{String.valueOf(myid), tag, String.valueOf(fxChatId)}) > 0;
    }

    /** Marks the message as done; returns the rows changed. */
    public long updateMsgState(String tag, long userId, long msgId) {
        ContentValues values = new ContentValues();
        values.put("isMsgDone", 1);
        return dbHelper.getWritableDatabase().update(TABLE, values, "tag=? AND myuid=? AND msgid=?",
                new String[]{tag, String.valueOf(userId), String.valueOf(msgId)});
    }

    private static ContentValues toValues(MsgEntityBaseForUI entity) {
        ContentValues values = new ContentValues();
        values.put("uid", entity.uid);
        values.put("tag", entity.tag);
        values.put("msgid", entity.msgid);
        values.put("message", entity.message == null ? "" : entity.message);
        values.put("addtime", entity.addtime);
        values.put("myuid", entity.myuid);
        values.put("islast", entity.isLast ? 1 : 0);
        values.put("type", entity.type);
        values.put("sendstate", entity.sendState);
        values.put("isdelete", entity.isDelete ? 1 : 0);
        values.put("isMsgDone", entity.isMsgDone ? 1 : 0);
        values.put("showType", entity.showType);
        values.put("msgtype", entity.msgtype);
        values.put("fxChatType", entity.fxChatType);
        values.put("fxMsgType", entity.fxMsgType);
        values.put("requestId", entity.requestId);
        return values;
    }

    private List<MsgEntity> query(String sql, String... args) {
        List<MsgEntity> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private long queryLong(String sql, String... args) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    private static MsgEntity first(List<MsgEntity> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static MsgEntity read(Cursor c) {
        MsgEntity msg = new MsgEntity();
        msg.uid = c.getLong(c.getColumnIndexOrThrow("uid"));
        msg.tag = c.getString(c.getColumnIndexOrThrow("tag"));
        msg.msgid = c.getLong(c.getColumnIndexOrThrow("msgid"));
        msg.message = c.getString(c.getColumnIndexOrThrow("message"));
        msg.addtime = c.getLong(c.getColumnIndexOrThrow("addtime"));
        msg.myuid = c.getLong(c.getColumnIndexOrThrow("myuid"));
        msg.isLast = c.getInt(c.getColumnIndexOrThrow("islast")) != 0;
        msg.type = c.getInt(c.getColumnIndexOrThrow("type"));
        msg.sendState = c.getInt(c.getColumnIndexOrThrow("sendstate"));
        msg.isDelete = c.getInt(c.getColumnIndexOrThrow("isdelete")) != 0;
        msg.isMsgDone = c.getInt(c.getColumnIndexOrThrow("isMsgDone")) != 0;
        msg.showType = c.getInt(c.getColumnIndexOrThrow("showType"));
        msg.msgtype = c.getInt(c.getColumnIndexOrThrow("msgtype"));
        MsgEntityBaseForUI entity = new MsgEntityBaseForUI(msg);
        entity.fxChatType = c.getInt(c.getColumnIndexOrThrow("fxChatType"));
        entity.fxMsgType = c.getInt(c.getColumnIndexOrThrow("fxMsgType"));
        String requestId = c.getString(c.getColumnIndexOrThrow("requestId"));
        entity.requestId = requestId == null ? "" : requestId;
        return entity;
    }
}
