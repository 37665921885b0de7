/*
 * Static reads of the current room's state for viewer-side UI, mostly forwarded to LiveRoomConfig,
 * StarOcHelper or a local flag; static methods of RoomStateHelper stay callable through this
 * class.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 当前直播间的状态，与 {@link RoomStateHelper} 相同（房间号、主播等由它读出），另加观众端界面问到的几项。
 */
public class RoomHelper extends RoomStateHelper {

    public static long getStarUserId() {
        return LiveRoomConfig.getStarUserId();
    }

    public static String getStarNickName() {
        return LiveRoomConfig.getStarNickName();
    }

    /** 主播正在官方频道演出 */
    public static boolean isOcMode() {
        return StarOcHelper.isOcMode();
    }

    /** 房间用新的粉丝团（亲密度）体系：进房后取到了观众的粉丝团信息 */
    public static boolean isNewFansEnabled() {
        // Depends on the fans info having been loaded; before it arrives the result is false, and
        // so is isFlyScreenEnabled, which follows it.
        return LiveRoomConfig.getFansInfo() != null;
    }

    /** 飞屏属于新粉丝团的玩法 */
    public static boolean isFlyScreenEnabled() {
        return isNewFansEnabled();
    }

    /** The room's viewer seats are hidden; nothing of the tree sets it yet. */
    public static boolean isSeatHidden() {
        return seatHidden;
    }

    private static boolean seatHidden;

    /** 用户的等级（富豪等级、守护）图标不显示：受限（青少年）模式下不显示消费等级 */
    public static boolean isLevelIconHidden() {
        // Level icons and pendants follow the same restricted-mode flag, so they hide and show
        // together.
        return LiveRoomConfig.isRestrictedMode();
    }

    /** 快捷送礼旁的付费挂件（首充、限时礼物）不显示：受限（青少年）模式下不显示消费入口 */
    public static boolean shouldHidePendant() {
        return LiveRoomConfig.isRestrictedMode();
    }
}
