/*
 * Browser bridge that also accepts the room's LiveRoomMode. It extends BrowserBridge, not
 * RoomViewDelegate, so it has no bindView.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

import com.zaltatro.fanxing.allinone.browser.BrowserBridge;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;

public interface RoomModeView extends BrowserBridge {
    void setRoomMode(LiveRoomMode mode);
}
