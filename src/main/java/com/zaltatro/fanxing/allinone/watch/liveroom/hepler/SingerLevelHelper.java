package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.resource.ResourceIds;

/**
 * The singer label of a user: -2 when none shows (not a signed singer), -1 for the plain singer
 * label (no level yet), else the level label's drawable.
 */
public class SingerLevelHelper {

    private SingerLevelHelper() {
    }

    public static int getLevelIcon(boolean isSinger, int level) {
        if (!isSinger) {
            return -2;
        }
        if (level <= 0) {
            return -1;
        }
        return ResourceIds.DrawableRes.singerLevelIcon;
    }
}
