/*
 * On top of RankIconUtils' inherited static methods, adds three icon resource lookups used in
 * chat, each a direct call into UserLevelUtil.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

import com.zaltatro.fanxing.core.common.levelicon.UserLevelUtil;

/**
 * 聊天里等级图标的资源，另有 RankIconUtils 的各个名字
 */
public class LevelResHelper extends RankIconUtils {

    private LevelResHelper() {
    }

    /** 超级 VIP 等级图标，没有对应等级时为 0 */
    public static int getSvipIcon(int svipLevel) {
        return UserLevelUtil.getVipLevelRes(svipLevel);
    }

    /** 用户（星光）等级图标 */
    public static int getUserLevelIcon(Context context, int level) {
        // Unlike the other two lookups, this one needs a Context.
        return UserLevelUtil.getStarFansLevelResId(context, level);
    }

    /** 贡献（粉丝）等级图标，0 级也有图标 */
    public static int getContributeLevelIcon(int level) {
        return UserLevelUtil.getFansLevelRes(level);
    }
}
