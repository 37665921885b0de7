package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.VipEntryHelper;

/**
 * The VIP and star level icons as {@link RankIconUtils} gives them, and the VIP page.
 */
public class VipLevelUtils {

    /** The configured VIP page; the same for every VIP level. */
    public static String getVipPageUrl(int vip) {
        return VipEntryHelper.getInstance().getVipPageUrl();
    }

    public static int getVipIconRes(Context context, int vipLevel) {
        return VipUtils.getVipIconRes(context, vipLevel);
    }

    public static void setStarLevelIcon(Context context, int level, ImageView target) {
        RankIconUtils.setStarLevelIcon(context, level, target);
    }
}
