/*
 * Forwards rich and star level icon requests to LevelViewHelper. It passes the large flag through
 * as the compact argument, ending in RankIconUtils' setRichLevelIcon and setStarLevelIcon.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.widget.ImageView;

/** 等级图标设置，见 {@link LevelViewHelper}。 */
public final class LevelIconHelper {
    private LevelIconHelper() {
    }

    public static void setRichLevel(Context context, int level, ImageView target, boolean large) {
        LevelViewHelper.setRichLevel(context, level, target, large);
    }

    public static void setStarLevel(Context context, int level, ImageView target, boolean large) {
        LevelViewHelper.setStarLevel(context, level, target, large);
    }
}
