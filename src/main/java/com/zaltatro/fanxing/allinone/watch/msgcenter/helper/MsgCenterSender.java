package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;

/**
 * Sends chat messages and read states of the message center.
 */
public interface MsgCenterSender {

    void sendChatMessage(MsgEntityBaseForUI msgEntity, long senderId, boolean isRefreshEntity, int get_ori);

    void sendTextMessage(long fx_chat_msg_type_id, long toUid, String text, int get_ori);

    void sendVoiceMessage(SendMsgParams params);

    boolean reportReadState(long fxChatId, String msgId, long lastMsg, boolean isAll);
}
