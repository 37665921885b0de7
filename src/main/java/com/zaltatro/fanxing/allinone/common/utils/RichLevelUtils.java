package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 等级图标工具的另一个名字，与 RankIconUtils 相同
 */
public class RichLevelUtils extends RankIconUtils {

    /** 财富等级大图标的资源名 */
    public static String getLevelKey(int level) {
        return "fanxing_rich_big_" + level;
    }

    public static android.graphics.drawable.Drawable loadRichLevelDrawable(android.content.Context context, int level) {
        return getRichLevelIcon(context, level);
    }

    public static void loadRichLevelIcon(android.content.Context context, int level, android.widget.ImageView target,
                                         int width, int height) {
        com.zaltatro.fanxing.core.common.levelicon.UserLevelUtil.loadRichLevelIcon(context, level, target, width, height);
    }
}
