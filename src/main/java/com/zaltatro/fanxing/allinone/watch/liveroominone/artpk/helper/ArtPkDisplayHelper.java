/*
 * Static checks that decide whether PK content may show, based on the room's orientation and mode
 * read from LiveRoomConfig. Each check first asks isPkDisplayAllowed. Outside horizontal-game
 * rooms and full-screen rooms, every check gives the permissive answer: allowed is true and
 * blocked is false.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.horizontal.helper.HorizontalGameHelper;

public class ArtPkDisplayHelper {

    public static boolean isPkDisplayAllowed() {
        return (LiveRoomConfig.isHorizontalRoom() && HorizontalGameHelper.isHorizontalGame())
                || LiveRoomConfig.isFullScreenRoom();
    }

    public static boolean isPkPortraitAllowed(boolean isPortrait) {
        if (!isPkDisplayAllowed()) {
            return true;
        }
        // In a qualifying room, a portrait caller passes, and so does any room that is not
        // landscape; only a landscape caller in a landscape room is refused.
        return isPortrait || !LiveRoomConfig.isLandscape();
    }

    public static boolean isPkModeBlocked(boolean isPortrait) {
        if (!isPkDisplayAllowed()) {
            return false;
        }
        return !isPortrait && LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK;
    }

    public static boolean isPkLandscapeBlocked() {
        if (!isPkDisplayAllowed()) {
            return false;
        }
        return LiveRoomConfig.isLandscape() && !LiveRoomConfig.isLandscapePkSupported();
    }

    /**
     * Returns silently on a null context; otherwise shows a toast asking the viewer to switch back
     * to portrait.
     */
    public static void showLandscapeTip(Context context) {
        if(context == null){
            return;
        }
        FxToast.show(context, "请切回竖屏模式观看");
    }
}
