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

    /** A camera live from the phone is a portrait room. */
    public static boolean isPortraitRoom() {
        return MobileLiveStaticCache.isCameraLive();
    }

    /** 星闪房：主播以星闪直播开播。 */
    public static boolean isStarFlashRoom() {
        return MobileLiveStaticCache.isStarFlashLive();
    }

    /** 官频表演中的直播间。 */
    public static boolean isSpecialRoom() {
        return StarOcHelper.isOcMode();
    }
}
