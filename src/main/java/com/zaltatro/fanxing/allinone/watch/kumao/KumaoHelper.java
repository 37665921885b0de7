package com.zaltatro.fanxing.allinone.watch.kumao;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * 酷猫直播间的判断：房间类型 4（FALiveRoomType.TYPE_GAME）的房间。
 */
public class KumaoHelper {

    private KumaoHelper() {
    }

    /** 当前所在的直播间是否酷猫房 */
    public static boolean isKumaoRoom() {
        return LiveRoomConfig.isEnabled() && LiveRoomConfig.isRoomTypeFour();
    }

    /** 酷猫直播间，或主播自己的酷猫直播 */
    public static boolean isEnabled() {
        return isKumaoRoom() || MobileLiveStaticCache.isKumaoLive();
    }

    /** The star-side events' parameter: "1" for a KuMao live, "0" otherwise. */
    public static String getEventParam() {
        return MobileLiveStaticCache.isKumaoLive() ? "1" : "0";
    }

    /** A KuMao room shares through its own share (the bottom bar's second share entry). */
    public static boolean isShareEnabled() {
        return isKumaoRoom();
    }
}
