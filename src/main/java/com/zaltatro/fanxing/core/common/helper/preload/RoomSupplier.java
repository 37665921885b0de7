/*
 * A list hands over its rooms near the visible range; SongHelper's periodic refresh fetches them.
 */
package com.zaltatro.fanxing.core.common.helper.preload;

import com.zaltatro.fanxing.core.common.helper.PendingRoom;

import java.util.List;

/**
 * 首页列表交出可见范围附近待预加载的直播间
 */
public interface RoomSupplier {
    List<PendingRoom> getRooms();
}
