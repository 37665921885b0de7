/*
 * Acts as both the message center's store and its sender over one shared database. Storage calls
 * run synchronously on a MsgStorage for messages or a SenderInfoStorage for sender profiles, both
 * wrapping the same MsgDbHelper, and fall back to -1, null or false when the matching storage
 * field is null. Send calls are handed to BackgroundTaskRunner and forwarded to MsgManager there,
 * so they return before sending finishes, whereas reportReadState calls MsgManager on the caller's
 * thread. One process-wide instance is reached through getInstance.
 */
package com.zaltatro.fanxing.push.msg.store;

import android.content.Context;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterSender;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterStore;
import com.zaltatro.fanxing.push.msg.MsgManager;

import java.util.List;

/**
 * Description:消息存储库
 */
public class MsgStore implements MsgCenterStore, MsgCenterSender {

    /**
     * volatile so that a thread skipping the lock in getInstance sees a fully constructed store.
     */
    private static volatile MsgStore instance;

    /**
     * Both storage fields are assigned only in the constructor.
     */
    private MsgStorage msgCache;

    private SenderInfoStorage senderCache;

    /**
     * Kept so that getDbHelper can hand out the same helper both storages use.
     */
    private MsgDbHelper dbHelper;

    /**
     * Only the context passed by the call that creates the instance is used; contexts from later
     * calls are ignored.
     */
    public static MsgStore getInstance(Context context) {
        if (instance == null) {
            synchronized (MsgStorage.class) {
                if (instance == null) {
                    instance = new MsgStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Both storages are built on one MsgDbHelper, so message and sender data live in the same
     * database file.
     */
    public MsgStore(Context context) {
        MsgDbHelper msgDbHelper = new MsgDbHelper(context);
        dbHelper = msgDbHelper;
        msgCache = new MsgStorage(msgDbHelper);
        senderCache = new SenderInfoStorage(msgDbHelper);
    }

    @Override
    public long insertMessage(MsgEntityBaseForUI entity) {
        if (msgCache != null) {
            return msgCache.insertMessage(entity);
        }
        return -1L;
    }

    /**
     * The list goes to MsgStorage.insertMessages, but its outcome is not passed back; this method
     * returns -1L in every case.
     */
    public long insertMessages(List<MsgEntityBaseForUI> list) {
        if (msgCache != null) {
            msgCache.insertMessages(list);
        }
        return -1L;
    }

    @Override
    public long deleteMsg(String tag, long msgid) {
        if (msgCache != null) {
            return msgCache.deleteMsg(tag, msgid);
        }
        return -1L;
    }

    @Override
    public List<MsgEntity> queryLastMessages(long myuid, boolean filter) {
        if (msgCache != null) {
            return msgCache.queryLastMessages(myuid, filter);
        }

        return null;
    }

    @Override
    public MsgEntity queryLastMessage(long uid, long myuid) {
        if (msgCache != null) {
            return msgCache.queryLastMessage(uid, myuid);
        }

        return null;
    }

    @Override
    public List<MsgEntity> queryMessages(String tag, long myuid, long uid, long get_count) {
        if (msgCache != null) {
            return msgCache.queryMessages(tag, myuid, uid, get_count);
        }

        return null;
    }

    @Override
    public List<MsgEntity> queryMessagesByOffset(String tag, long myuid, long uid, int offset) {
        if (msgCache != null) {
            return msgCache.queryMessagesByOffset(tag, myuid, uid, offset);
        }

        return null;
    }

    public MsgEntity findMsg(String tag, long msgid) {
        if (msgCache != null) {
            return msgCache.findMsg(tag, msgid);
        }

        return null;
    }

    public MsgEntity findMessage(long msgId, long myuid) {
        if (msgCache != null) {
            return msgCache.findMessage(msgId, myuid);
        }

        return null;
    }

    /** The database that the message and sender storages share. */
    public MsgDbHelper getDbHelper() {
        return dbHelper;
    }

    public boolean exists(String tag, long myuid, long msgId) {
        if (msgCache != null) {
            return msgCache.exists(tag, myuid, msgId);
        }

        return false;
    }

    public long getLatestMsgId(String tag, long myuid) {
        if (msgCache != null) {
            return msgCache.getLatestMsgId(tag, myuid);
        }

        return -1L;
    }

    @Override
    public long deleteMessages(String tag, long uid) {
        if (msgCache != null) {
            return msgCache.deleteMessages(tag, uid);
        }

        return -1L;
    }

    public long getMsgSeq(String tag, long uid, long myuid) {
        if (msgCache != null) {
            return msgCache.getMsgSeq(tag, uid, myuid);
        }

        return -1L;
    }

    @Override
    public MsgEntity queryMessage(String tag, long insertId, boolean firstRefresh) {
        if (msgCache != null) {
            return msgCache.queryMessage(tag, insertId, firstRefresh);
        }

        return null;
    }

    @Override
    public void sendChatMessage(final MsgEntityBaseForUI msgEntity, final long senderId, final boolean isRefreshEntity,
            final int get_ori) {
        // Runs MsgManager.sendChatMessage on a background thread and returns at once; nothing
        // about the result of the send comes back through this method.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                MsgManager.getInstance().sendChatMessage(msgEntity, senderId, isRefreshEntity, get_ori);
            }
        });

    }

    @Override
    public void sendTextMessage(final long fx_chat_msg_type_id, final long toUid, final String text, final int get_ori) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                MsgManager.getInstance().sendTextMessage(fx_chat_msg_type_id, toUid, text, get_ori);
            }
        });
    }

    @Override
    public void sendVoiceMessage(final SendMsgParams params) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                MsgManager.getInstance().sendVoiceMessage(params);
            }
        });
    }

    @Override
    public boolean reportReadState(long fxChatId, String msgId, long lastMsg, boolean isAll) {
        // Unlike the send methods, this calls MsgManager on the caller's thread and returns its
        // answer directly.
        return MsgManager.getInstance().reportReadState(fxChatId, msgId, lastMsg, isAll);
    }

    @Override
    public boolean updateReadState(long myid, String tag, long fxChatId) {
        if (msgCache != null) {
            return msgCache.updateReadState(myid, tag, fxChatId);
        }

        return false;
    }

    @Override
    public SenderInfo getSenderInfo(long sender) {
        if (senderCache != null) {
            return senderCache.getSenderInfo(sender);
        }

        return null;
    }

    @Override
    public long saveSenderInfo(SenderInfo info) {
        if (senderCache != null) {
            return senderCache.saveSenderInfo(info);
        }

        return -1;
    }

    @Override
    public boolean saveSenderInfos(List<SenderInfo> senderInfoCache) {
        if (senderCache != null) {
            // A false result means either that there is no sender storage or that the batch save
            // itself returned false.
            return senderCache.saveSenderInfos(senderInfoCache);
        }

        return false;
    }

    @Override
    public boolean updateMsgState(String tag, long userId, long msgId) {
        if (msgCache != null) {
            // MsgStorage reports a number, and any value above -1 counts as success, so 0 yields
            // true and -1 yields false.
            return msgCache.updateMsgState(tag, userId, msgId) > -1;
        }

        return false;
    }

    /**
     * All three send methods go through here, so they share BackgroundTaskRunner's threading and
     * ordering.
     */
    private void runOnWorker(Runnable worker) {
        BackgroundTaskRunner.getInstance().execute(worker);
    }
}
