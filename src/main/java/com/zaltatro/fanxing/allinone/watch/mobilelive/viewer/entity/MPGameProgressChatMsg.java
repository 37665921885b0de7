package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 小程序游戏（打僵尸）进度的公聊消息（303420）：小程序的图标、名字和一行标题，按钮打开小程序。
 */
public class MPGameProgressChatMsg extends MobileSocketEntity {
    public MPGameProgressChatMsgContent content;

    public static class MPGameProgressChatMsgContent implements BaseEntity {
        public String appId = "";
        public String appName = "";
        public String appLogo = "";
        public String title = "";
        /** 按钮文字 */
        public String btn = "";

        /** A row shows a title, and its button needs the mini program to open. */
        public boolean isCanShow() {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(appId);
        }
    }
}
