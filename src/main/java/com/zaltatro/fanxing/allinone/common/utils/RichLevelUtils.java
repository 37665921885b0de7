package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 等级图标工具的另一个名字，与 RankIconUtils 相同
 */
public class RichLevelUtils extends RankIconUtils {

    /** 财富等级大图标的资源名 */
    public static String getLevelKey(int level) {
        return "fanxing_rich_big_" + level;
    }

    /** The rich level icon as a level list (levels 30 and up are shown this way); empty without an icon. */
    public static android.graphics.drawable.LevelListDrawable loadRichLevelDrawable(android.content.Context context, int level) {
        android.graphics.drawable.LevelListDrawable drawable = new android.graphics.drawable.LevelListDrawable();
        android.graphics.drawable.Drawable icon = getRichLevelIcon(context, level);
        if (icon != null) {
            drawable.addLevel(0, 0, icon);
        }
        return drawable;
    }

    public static void loadRichLevelIcon(android.content.Context context, int level, android.widget.ImageView target,
                                         int width, int height) {
        com.zaltatro.fanxing.core.common.levelicon.UserLevelUtil.loadRichLevelIcon(context, level, target, width, height);
    }
}
