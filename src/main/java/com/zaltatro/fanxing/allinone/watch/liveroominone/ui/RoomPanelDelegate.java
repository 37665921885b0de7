/*
 * An interface with one nested callback that receives the newly selected tab index.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

/**
 * 直播间底部的面板（聊天、榜单……）。
 */
public interface RoomPanelDelegate {

    /** 面板切换了页签 index */
    interface Callback {
        void onTabSwitched(int index);
    }
}
