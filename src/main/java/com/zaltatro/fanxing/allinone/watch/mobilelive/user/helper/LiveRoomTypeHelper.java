package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * 主播端开播房间的类型。
 */
public class LiveRoomTypeHelper {

    /** 只推声音、不推画面的直播。 */
    private static boolean audioOnly;

    private LiveRoomTypeHelper() {
    }

    public static boolean isAudioOnly() {
        return audioOnly;
    }
}
