/*
 * Subclass of RankIconUtils that adds getVipLevelIconRes, which returns getVipIconRes for the same
 * context and level.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 等级图标工具的另一个名字，与 RankIconUtils 相同
 */
public class LevelIconUtils extends RankIconUtils {

    public static int getVipLevelIconRes(android.content.Context context, int level) {
        return getVipIconRes(context, level);
    }
}
