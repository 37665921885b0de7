/*
 * A list page returns the RoomInfo entries near its visible range, for preloading.
 */
package com.zaltatro.fanxing.core.common.helper.room;

import java.util.List;

/**
 * 列表页交出当前可见范围附近的直播间，供预加载使用
 */
public interface RoomListProvider {
    List<RoomInfo> getRooms();
}
