package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The room's screen mode from the screen's orientation: 1 portrait, 2 landscape.
 */
public class LiveRoomScreenHelper {

    private LiveRoomScreenHelper() {
    }

    /** The given mode is kept when the context gives no orientation. */
    public static int getScreenMode(Context context, int mode) {
        if (context == null) {
            return mode;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        }
        return mode;
    }
}
