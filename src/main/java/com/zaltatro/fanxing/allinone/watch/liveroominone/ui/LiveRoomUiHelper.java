package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.text.TextUtils;

/**
 * The programme (节目) that the room's star takes part in: as its host, or as a guest of another
 * star's programme (its id). Nothing in the tree reports a programme yet, so the room has none.
 */
public class LiveRoomUiHelper {

    private static boolean hostProgram;
    private static String guestProgram;

    public static boolean isHostProgram() {
        return hostProgram;
    }

    public static boolean isGuestProgram() {
        return !TextUtils.isEmpty(guestProgram);
    }

    public static String getGuestProgram() {
        return guestProgram;
    }
}
