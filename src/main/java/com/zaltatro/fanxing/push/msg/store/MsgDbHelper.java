/*
 * Opens the SQLite database behind the message center at schema version 2, with a fxmsg table for
 * messages and a senderinfo table for sender profiles. onCreate builds both tables, onUpgrade adds
 * the columns introduced after version 1, and onDowngrade rebuilds only the message table.
 * queryMsg reads through a MsgStorage wrapped around this helper.
 */
package com.zaltatro.fanxing.push.msg.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * Description:消息数据操作类
 */
public class MsgDbHelper extends SQLiteOpenHelper implements BaseColumns {

    public MsgDbHelper(Context context) {
        super(context, "fxchatmsg.db", null, 2);
    }

    /**
     * The newest stored message of the tag for the account (the push loop's myuid); with filter,
     * only one that the message center shows.
     */
    public MsgEntity queryMsg(String tag, long myuid, boolean filter) {
        // A new MsgStorage is built around this helper on each call, separate from the one
        // MsgStore holds.
        return new MsgStorage(this).queryLastMessage(tag, myuid, filter);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.debug("MsgDBHelper", "fxchatmsg.db onCreate");

        // UNIQUE(msgid, myuid, tag) allows a message id once per account and tag, so the same
        // msgid can be stored for two accounts or under two tags.
        String tbFxmsg = "CREATE TABLE IF NOT EXISTS fxmsg (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER NOT NULL ,tag TEXT NOT NULL ,msgid INTEGER NOT NULL ,message TEXT NOT NULL,addtime INTEGER NOT NULL,myuid INTEGER NOT NULL, islast INTEGER NOT NULL, type INTEGER NOT NULL, sendstate INTEGER NOT NULL, isdelete INTEGER NOT NULL, isMsgDone INTEGER NOT NULL, showType INTERGER NOT NULL, msgtype INTERGER NOT NULL, fxChatType INTERGER DEFAULT 0, fxMsgType INTERGER DEFAULT 0, requestId TEXT, UNIQUE(msgid, myuid, tag));";
        sqLiteDatabase.execSQL(tbFxmsg);

        // At most one row per sender uid, enforced by UNIQUE(uid).
        String tbSenderInfo = "CREATE TABLE IF NOT EXISTS senderinfo (" + _ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER NOT NULL ,richlevel INTEGER NOT NULL ,startlevel INTEGER NOT NULL ,logo TEXT NOT NULL ,nickname TEXT NOT NULL ,UNIQUE(uid));";
        sqLiteDatabase.execSQL(tbSenderInfo);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Going from 1 to 2 adds the three columns that onCreate declares at the end of fxmsg;
        // existing rows get 0 for the two type columns and null for requestId. Any other old
        // version leaves the schema unchanged.
        if (oldVersion == 1) {
            String sql = "ALTER TABLE fxmsg ADD COLUMN fxChatType INTEGER DEFAULT 0 ";
            db.execSQL(sql);
            sql = "ALTER TABLE fxmsg ADD COLUMN fxMsgType INTEGER DEFAULT 0 ";
            db.execSQL(sql);
            sql = "ALTER TABLE fxmsg ADD COLUMN requestId TEXT ";
            db.execSQL(sql);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.e("MsgDBHelper", "fxchatmsg.db onDowngrade");
        // Dropping fxmsg discards every stored message, while senderinfo keeps its rows.
        String sql = "DROP TABLE IF EXISTS fxmsg";
        db.execSQL(sql);
        String tableMsg = "CREATE TABLE IF NOT EXISTS fxmsg (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER NOT NULL ,tag TEXT NOT NULL ,msgid INTEGER NOT NULL ,message TEXT NOT NULL,addtime INTEGER NOT NULL,myuid INTEGER NOT NULL, islast INTEGER NOT NULL, type INTEGER NOT NULL, sendstate INTEGER NOT NULL, isdelete INTEGER NOT NULL, isMsgDone INTEGER NOT NULL, showType INTERGER NOT NULL, msgtype INTERGER NOT NULL, fxChatType INTERGER DEFAULT 0, fxMsgType INTERGER DEFAULT 0, requestId TEXT, UNIQUE(msgid, myuid, tag));";
        db.execSQL(tableMsg);
    }
}
