package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * 直播间聊天区的状态：是否还要显示粉丝团的聊天提示（显示过一次后关掉）。
 */
public class ChatStatHelper {

    private static boolean needShowTips = true;

    private ChatStatHelper() {
    }

    public static void setNeedShowTips(boolean need) {
        needShowTips = need;
    }
}
