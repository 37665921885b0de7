package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

/**
 * 消息分类列表item的父类
 * 为im ui提供统一的接口数据
 */
public abstract class MsgBoxEntity {

    public abstract String getAvatarUrl();

    public abstract long getUid();

    public int getLiveStatus() {
        return 0;
    }

    public int getOnlineStatus() {
        return 0;
    }

    public abstract String getNickNameTitle();

    public abstract long getTimeStamp();

    public abstract int getUnreadCount();

    public abstract String getSubTitle();

    public abstract int getBoxResId();

    public abstract int getEntityType();

    public abstract long getMsgid();

    public int getRoomId() {
        return 0;
    }

    public boolean isSendSuccessOrDel() {
        return true;
    }

    public long getTargetId() {
        return -1;
    }

    public abstract String getTag();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgBoxEntity msgBoxEntity = (MsgBoxEntity) obj;
        return TextUtils.equals(this.getTag(), msgBoxEntity.getTag());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
