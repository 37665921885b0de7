/*
 * Browser dialog contract that is also notified whenever the live room switches its LiveRoomMode.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;

public interface RoomModeView extends com.zaltatro.fanxing.allinone.browser.BrowserDialog {

    /**
     * 直播间模式变化
     *
     * @param liveRoomMode
     */
    void onRoomModeChanged(LiveRoomMode liveRoomMode);
}
