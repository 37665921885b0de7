/*
 * Positive levels go through RankIconUtils.setRichLevelIcon, so UserLevelUtil loads the icon at
 * width and height 0. A null target returns before anything else, and a level of 0 or below clears
 * the image with resource id 0.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.widget.ImageView;

/** 财富等级图标：等级不大于 0 时清空图标。选择模式不改变图标。 */
public final class RichLevelIconUtils {
    private RichLevelIconUtils() {
    }

    public static void showRichLevel(Context context, int level, ImageView target, boolean selectMode) {
        if (target == null) {
            return;
        }
        if (level <= 0) {
            target.setImageResource(0);
            return;
        }
        RankIconUtils.setRichLevelIcon(context, level, target);
    }
}
