package com.zaltatro.fanxing.core.common.helper.preload;

import java.util.List;

/**
 * 列表页交出可见范围附近待预加载的直播间
 */
public interface RoomPreloadProvider {
    List<PreloadRoom> getPreloadRooms();
}
