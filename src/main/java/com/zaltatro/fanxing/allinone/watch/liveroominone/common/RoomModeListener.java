/*
 * Callback that receives the room's current LiveRoomMode.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;

public interface RoomModeListener {
    void setRoomMode(LiveRoomMode liveRoomMode);
}
