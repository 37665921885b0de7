package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * The message part of the message-center service (MsgCenterManager.MsgCenterService#getMsgHelper).
 * No caller uses a member of it yet.
 */
public interface MsgHelper {
}
