/*
 * Shows or hides a star level ImageView. It is set to GONE, taking no space, when show is false or
 * level is 0 or less; otherwise it is made visible and gets its icon from RankIconUtils. A null
 * target is ignored.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** 主播等级图标：不展示或等级不大于 0 时隐藏。 */
public final class StarLevelUtils {
    private StarLevelUtils() {
    }

    public static void setStarLevelIcon(Context context, int level, ImageView target, boolean show) {
        if (target == null) {
            return;
        }
        if (!show || level <= 0) {
            target.setVisibility(View.GONE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        RankIconUtils.setStarLevelIcon(context, level, target);
    }
}
