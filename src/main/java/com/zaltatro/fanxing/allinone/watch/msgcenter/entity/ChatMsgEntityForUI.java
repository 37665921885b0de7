package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

/**
 * A private chat message as the chat list shows it.
 */
public class ChatMsgEntityForUI extends MsgEntityBaseForUI {

    /** The profile card of a card row (msgtype 10002); null on other rows. */
    public ChatCardEntity chatCardEntity;

    public ChatMsgEntityForUI(MsgEntity msg) {
        super(msg);
    }
}
