package com.zaltatro.fanxing.allinone.base.famp.ui.entity;

/**
 * One chat message that a mini program shows as a danmaku: its text, whether the room's owner
 * sent it, and whether VIP marks in it are turned into icons.
 */
public class MPChatMsgEntity {

    public String chatmsg;
    public boolean isOwnerMsg;
    public boolean transformVip;
}
