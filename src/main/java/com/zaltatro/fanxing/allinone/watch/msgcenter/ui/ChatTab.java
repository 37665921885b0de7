package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;

/**
 * 私聊页：聊天对象的资料，供挂在聊天页上的弹窗和预览读取。
 */
public interface ChatTab {
    GuestUserInfo getGuestUserInfo();
}
