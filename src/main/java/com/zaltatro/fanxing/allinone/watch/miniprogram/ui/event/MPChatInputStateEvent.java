package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * 小程序的公屏输入状态
 */
public class MPChatInputStateEvent {
    public final boolean isChatInputShow;

    public MPChatInputStateEvent(boolean isChatInputShow) {
        this.isChatInputShow = isChatInputShow;
    }
}
