/*
 * Turns a recommended user into a message-list row by mapping its fields onto MsgBoxEntity's
 * getters. The kugouId serves as the uid, the target id and the basis of the tag. The nickname is
 * the title and the text signature is the subtitle. The time, unread count, box icon and msgid are
 * fixed at 0.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 消息列表里的推荐用户（列表类型 6），由推荐接口的列表解析而来；有语音签名时 voiceUrl 非空。
 */
public class MsgRecommendCenterEntity extends MsgBoxEntity implements BaseEntity {
    public long kugouId;
    public String nickName = "";
    public String userLogo = "";
    /** 文字签名 */
    public String sign = "";
    public String voiceUrl = "";
    public int liveStatus;
    public int roomId;

    @Override
    public String getAvatarUrl() {
        return userLogo;
    }

    @Override
    public long getUid() {
        return kugouId;
    }

    @Override
    public long getTargetId() {
        return kugouId;
    }

    @Override
    public String getNickNameTitle() {
        return nickName;
    }

    @Override
    public long getTimeStamp() {
        // Fixed at 0, like getUnreadCount, getBoxResId and getMsgid below, because a recommended
        // user row carries none of these values.
        return 0;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getSubTitle() {
        return sign;
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public int getEntityType() {
        return 6;
    }

    @Override
    public long getMsgid() {
        return 0;
    }

    @Override
    public int getLiveStatus() {
        return liveStatus;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public String getTag() {
        // Example: kugouId 1001 gives the tag recommend_1001, built from the same id that getUid
        // and getTargetId return.
        return "recommend_" + kugouId;
    }
}
