package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import android.content.Context;

/**
 * The kucy level and title icons as the "me" page and the room's menu panel name them: the badge
 * names and title image addresses of {@link KucyBadgeLoader}.
 */
public final class LevelIconHelper {

    private LevelIconHelper() {
    }

    public static String getRichLevelIconName(int level) {
        return KucyBadgeLoader.getLevelIconName(level);
    }

    public static String getLevelIconName(int level) {
        return KucyBadgeLoader.getLevelIconName(level);
    }

    public static String getTitleIconUrl(Context context, boolean lit, int titleId) {
        return KucyBadgeLoader.getTitleIconUrl(context, lit, titleId);
    }
}
