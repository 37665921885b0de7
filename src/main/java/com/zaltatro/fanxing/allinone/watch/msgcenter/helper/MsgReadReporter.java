package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.push.msg.MsgManager;
import com.zaltatro.fanxing.push.msg.store.MsgDbHelper;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

/**
 * Keeps the chat screens' messages and read state: writes a changed message back to the local
 * store, deletes and resends messages, and tells the server how far a conversation has been read
 * (MsgManager.reportReadState).
 */
public class MsgReadReporter {

    private MsgReadReporter() {
    }

    /** The local message database that the store reads and writes. */
    public static MsgDbHelper getDbHelper() {
        return MsgStore.getInstance(BaseContextHolder.getContext()).getDbHelper();
    }

    /**
     * The conversation serviceId (its tag) with targetKugouId is read up to its newest stored
     * message: the local read position moves there and the server is told.
     */
    public static void report(long myUid, String serviceId, long targetKugouId) {
        if (TextUtils.isEmpty(serviceId) || targetKugouId <= 0) {
            return;
        }
        long seq = MsgManager.getInstance().queryLatestMsgId(serviceId, myUid);
        MsgManager.getInstance().reportReadState(targetKugouId, serviceId, seq, true);
    }

    /**
     * A message whose local state changed (a voice file downloaded or played): save writes it back
     * to the store, reportServer tells the server that its conversation is read up to it.
     */
    public static void report(MsgEntityBaseForUI entity, boolean save, boolean reportServer) {
        if (entity == null) {
            return;
        }
        if (save) {
            MsgStore.getInstance(BaseContextHolder.getContext()).insertMessage(entity);
        }
        if (reportServer && entity.uid != entity.myuid) {
            MsgManager.getInstance().reportReadState(entity.uid, entity.tag, entity.msgid, true);
        }
    }

    /** Same as report(entity, save, reportServer): a played voice message is read. */
    public static void updateReadStatus(MsgEntityBaseForUI entity, boolean save, boolean reportServer) {
        report(entity, save, reportServer);
    }

    /**
     * Sends a message again (a failed one, its state already reset) to guestId; index is the
     * sender's send index that goes with it (MsgManager's roomId slot).
     */
    public static void sendMessage(MsgEntityBaseForUI message, long guestId, int index) {
        MsgManager.getInstance().sendChatMessage(message, guestId, true, index);
    }

    /** Deletes one message of the conversation tag from the local store. */
    public static void deleteMessage(long myUid, String tag, long msgId) {
        MsgStore.getInstance(BaseContextHolder.getContext()).deleteMsg(tag, msgId);
    }

    /** Marks msg as (or no longer as) its conversation's last message and stores it. */
    public static void updateLastMessage(MsgEntityBaseForUI msg, boolean isLast) {
        if (msg == null) {
            return;
        }
        msg.isLast = isLast;
        MsgStore.getInstance(BaseContextHolder.getContext()).insertMessage(msg);
    }
}
