package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * The live room that the viewer is in, as the room's shop entrance reads it.
 */
public class MobileLiveRoomHelper {

    private MobileLiveRoomHelper() {
    }

    public static int getRoomId() {
        return LiveRoomConfig.getRoomId();
    }
}
