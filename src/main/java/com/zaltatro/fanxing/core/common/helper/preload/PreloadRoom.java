/*
 * A RoomInfo under the preload name; it adds nothing to the anchor's kugouId and room number.
 */
package com.zaltatro.fanxing.core.common.helper.preload;

import com.zaltatro.fanxing.core.common.helper.room.RoomInfo;

/**
 * RoomInfo 的另一个名字：待预加载的直播间
 */
public class PreloadRoom extends RoomInfo {
    public PreloadRoom(long kugouId, long roomId) {
        super(kugouId, roomId);
    }
}
