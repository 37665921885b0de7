package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

/**
 * 直播间的界面层。
 */
public interface RoomUiDelegate {

    /** 界面层的变化经各自的布局事件送达 */
    interface Listener {
    }
}
