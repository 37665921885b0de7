/*
 * Turns a plain message into a box row with its own entity type and a fixed display name, by first
 * building a MsgCenterEntity and then copying its fields one by one into this subclass.
 * getSubTitle returns the stored subtitle field directly.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

/**
 * 短视频小管家消息列表
 */
public class MsgShortVideoBoxEntity extends MsgCenterEntity {

    /**
     * Delegates to the inherited transfromMsgCenter and then to the overload below, so if
     * transfromMsgCenter gives null, this returns null too.
     */
    public static MsgShortVideoBoxEntity transfromSvMsgCenter(MsgEntity msgEntity) {
        MsgCenterEntity msgCenterEntity = transfromMsgCenter(msgEntity);
        return transfromSvMsgCenter(msgCenterEntity);
    }

    /**
     * Returns null for null input. Each assignment copies a field value or reference, so objects
     * such as msgEntity are shared with the source; a field added to MsgCenterEntity stays at its
     * default here unless a line is added.
     */
    public static MsgShortVideoBoxEntity transfromSvMsgCenter(MsgCenterEntity msgCenterEntity) {
        MsgShortVideoBoxEntity msgShortVideoBoxEntity = null;
        if (msgCenterEntity != null) {
            msgShortVideoBoxEntity = new MsgShortVideoBoxEntity();
            msgShortVideoBoxEntity.tag = msgCenterEntity.tag;
            msgShortVideoBoxEntity.msgid = msgCenterEntity.msgid;
            msgShortVideoBoxEntity.lastmsgid = msgCenterEntity.lastmsgid;
            msgShortVideoBoxEntity.uid = msgCenterEntity.uid;
            msgShortVideoBoxEntity.targetId = msgCenterEntity.targetId;
            msgShortVideoBoxEntity.addtime = msgCenterEntity.addtime;
            msgShortVideoBoxEntity.myuid = msgCenterEntity.myuid;
            msgShortVideoBoxEntity.sendState = msgCenterEntity.sendState;
            msgShortVideoBoxEntity.message = msgCenterEntity.message;
            msgShortVideoBoxEntity.title = msgCenterEntity.title;
            msgShortVideoBoxEntity.subtitle = msgCenterEntity.subtitle;
            msgShortVideoBoxEntity.msgType = msgCenterEntity.msgType;
            msgShortVideoBoxEntity.chatType = msgCenterEntity.chatType;
            msgShortVideoBoxEntity.timeStamp = msgCenterEntity.timeStamp;
            msgShortVideoBoxEntity.isNoFriendUserMsg = msgCenterEntity.isNoFriendUserMsg;
            msgShortVideoBoxEntity.msgEntity = msgCenterEntity.msgEntity;
            msgShortVideoBoxEntity.unreadCount = msgCenterEntity.unreadCount;
            msgShortVideoBoxEntity.isDelete = msgCenterEntity.isDelete;
        }
        return msgShortVideoBoxEntity;
    }

    @Override
    public int getEntityType() {
        return 4;
    }

    @Override
    public String getSubTitle() {
        return subtitle;
    }

    @Override
    public String getNickNameTitle() {
        return "短视频小管家";
    }

}
