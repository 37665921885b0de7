/*
 * Subclass of RankIconUtils adding setRichLevel and setStarLevel, which pass level, target view
 * and compact flag straight to setRichLevelIcon and setStarLevelIcon.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 等级图标工具的另一个名字，与 RankIconUtils 相同
 */
public class LevelViewHelper extends RankIconUtils {

    public static void setRichLevel(android.content.Context context, int level, android.widget.ImageView target, boolean compact) {
        setRichLevelIcon(context, level, target, compact);
    }

    public static void setStarLevel(android.content.Context context, int level, android.widget.ImageView target, boolean compact) {
        setStarLevelIcon(context, level, target, compact);
    }
}
