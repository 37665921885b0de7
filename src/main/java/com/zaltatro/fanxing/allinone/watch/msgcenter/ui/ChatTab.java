/*
 * Implementers supply only the peer's info. The two default methods read it again on each call, so
 * they pick up the ids once the info arrives.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;

/**
 * 私聊页：聊天对象的资料，供挂在聊天页上的弹窗和预览读取。
 */
public interface ChatTab {
    GuestUserInfo getGuestUserInfo();

    /** 聊天对象的酷狗 id；资料未到时为 0 */
    default long getPeerKugouId() {
        GuestUserInfo info = getGuestUserInfo();
        return info != null ? info.getKugouId() : 0;
    }

    /** 聊天对象的用户 id；资料未到时为 0 */
    default long getPeerUserId() {
        GuestUserInfo info = getGuestUserInfo();
        return info != null ? info.getUserId() : 0;
    }
}
