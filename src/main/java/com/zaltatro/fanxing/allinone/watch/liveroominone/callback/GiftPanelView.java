/*
 * Gift panel contract on top of ViewBinder. show and bindData default to doing nothing, while
 * pause and resume must be implemented.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 直播间礼物面板视图
 */
public interface GiftPanelView extends ViewBinder {
    /**
     * 显示礼物面板
     */
    default void show() {
    }

    /**
     * 填充数据
     *
     * @param data 填充礼物面板的数据
     */
    default void bindData(LiveRoomListenerF data) {
    }

    void onPanelPause();

    void onPanelResume();
}
