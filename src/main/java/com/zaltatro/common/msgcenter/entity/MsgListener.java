package com.zaltatro.common.msgcenter.entity;

import android.os.RemoteException;

/**
 * Registered on the message bus under a tag; told of the new messages of that tag. Each method
 * does nothing and returns 0 unless a subclass overrides it.
 */
public abstract class MsgListener {
    /**
     * One message, pushed as it arrives.
     */
    public int onReceiveMessage(MsgEntity msgEntity) throws RemoteException {
        return 0;
    }

    /**
     * A batch of messages; fromWhere tells where they came from.
     */
    public int onReceiveMessages(MsgEntity[] msgs, boolean needSort, int fromWhere) {
        return 0;
    }

    /**
     * New messages of all chats; flowCount counts the messages the batch stands for.
     */
    public int onAllChatNewMsgs(MsgEntity[] msgs, boolean fromOffline, int flowCount) {
        return 0;
    }
}
