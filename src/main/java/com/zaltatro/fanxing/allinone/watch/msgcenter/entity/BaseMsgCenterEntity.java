package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A row of the message center (a conversation, or another kind of row such as a box entry). The
 * defaults describe a row with no conversation behind it: a conversation row overrides them.
 */
public class BaseMsgCenterEntity extends MsgBoxEntity implements BaseEntity {

    @MsgCenterType
    public int getEntityType() {
        return MsgCenterType.TYPE_CENTER_UNKNOW;
    }

    public String getAvatarUrl() {
        return "";
    }

    /** The box's icon (a drawable id), 0 for none. */
    public int getBoxResId() {
        return 0;
    }

    public String getNickNameTitle() {
        return "";
    }

    public String getSubTitle() {
        return "";
    }

    public long getTimeStamp() {
        return 0;
    }

    public int getUnreadCount() {
        return 0;
    }

    public int getChaType() {
        return 0;
    }

    public String getTag() {
        return "";
    }

    public long getUid() {
        return 0;
    }

    public long getTargetId() {
        return 0;
    }

    public long getMsgid() {
        return 0;
    }

    /** A row with no message waits for no send. */
    public boolean isSendSuccessOrDel() {
        return true;
    }

    public boolean isSending() {
        return false;
    }

    public int getRoomId() {
        return 0;
    }

    public int getLiveStatus() {
        return 0;
    }

    public int getOnlineStatus() {
        return 0;
    }
}
