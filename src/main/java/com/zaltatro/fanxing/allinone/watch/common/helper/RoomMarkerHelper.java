package com.zaltatro.fanxing.allinone.watch.common.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomMarker;

/**
 * The live room's marker that the host's module provider hands out (getLiveRoomAdapter).
 */
public class RoomMarkerHelper implements RoomMarker {
}
