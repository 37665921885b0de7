package com.zaltatro.common.player.fxplayer;

import android.content.res.Resources;

/**
 * Screen facts that the player's views size themselves by.
 */
public class SystemUtil {
    private static final SystemUtil INSTANCE = new SystemUtil();

    public static SystemUtil getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
