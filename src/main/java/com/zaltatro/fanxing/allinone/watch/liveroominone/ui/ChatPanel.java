/*
 * Holds only the listener through which the chat panel is shown and hidden.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

/**
 * 直播间的公屏面板。
 */
public interface ChatPanel {

    /** 公屏面板的显示与收起交给公屏代理 */
    interface ChatPanelListener {
        void showChatPanel();

        void hideChatPanel();
    }
}
