package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;

import java.util.List;

/**
 * The message center's local store: messages by conversation tag and the senders' info.
 */
public interface MsgCenterStore {

    long insertMessage(MsgEntityBaseForUI entity);

    long deleteMsg(String tag, long msgid);

    List<MsgEntity> queryLastMessages(long myuid, boolean filter);

    MsgEntity queryLastMessage(long uid, long myuid);

    List<MsgEntity> queryMessages(String tag, long myuid, long uid, long get_count);

    List<MsgEntity> queryMessagesByOffset(String tag, long myuid, long uid, int offset);

    long deleteMessages(String tag, long uid);

    MsgEntity queryMessage(String tag, long insertId, boolean firstRefresh);

    boolean updateReadState(long myid, String tag, long fxChatId);

    SenderInfo getSenderInfo(long sender);

    long saveSenderInfo(SenderInfo info);

    boolean saveSenderInfos(List<SenderInfo> senderInfoCache);

    boolean updateMsgState(String tag, long userId, long msgId);
}
