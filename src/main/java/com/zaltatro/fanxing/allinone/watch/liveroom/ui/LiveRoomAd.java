package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * The room's promotion (ku-card) settings: the room that an order promotes.
 */
public class LiveRoomAd {

    public static class Config {

        /** The room an order is placed for: the star's room on air. */
        public static long getSource() {
            return MobileLiveStaticCache.getRoomId();
        }
    }
}
