package com.zaltatro.fanxing.allinone.watch.liveroominone.horizontal.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 横屏游戏直播间的判断。
 */
public class HorizontalGameHelper {

    /** 游戏直播间，且主播推的是横屏画面。 */
    public static boolean isHorizontalGame() {
        return LiveRoomConfig.isGameRoom() && LiveRoomConfig.isHorizontalRoom();
    }

    /** A landscape game room shows its game area over the chat (the star's side too). */
    public static boolean isShowing(boolean isAnchor) {
        return isHorizontalGame();
    }

    /** The game area's height: the room's video area. */
    public static int getGameHeight() {
        return LiveRoomConfig.getVideoAreaHeight();
    }
}
