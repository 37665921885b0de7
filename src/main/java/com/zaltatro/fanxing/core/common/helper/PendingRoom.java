/*
 * Gives RoomInfo a second type name, built from an anchor's kugouId and a roomId.
 */
package com.zaltatro.fanxing.core.common.helper;

import com.zaltatro.fanxing.core.common.helper.room.RoomInfo;

/**
 * RoomInfo 的另一个名字：首页列表中等待预加载的直播间
 */
public class PendingRoom extends RoomInfo {
    public PendingRoom(long kugouId, long roomId) {
        super(kugouId, roomId);
    }
}
