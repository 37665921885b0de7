package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * The chat part of the message-center service (MsgCenterManager.MsgCenterService#getChatHelper).
 * No caller uses a member of it yet.
 */
public interface ChatHelper {
}
