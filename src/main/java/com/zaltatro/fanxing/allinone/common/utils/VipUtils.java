/*
 * VIP helpers: icon resources and star-level icons are delegated to RankIconUtils, and any VIP
 * level above zero counts as an existing membership. That single test drives both hasVipTitle and
 * getVipPageType; for example, level 3 gives PAGE_RENEW, while 0 or -1 give PAGE_OPEN.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.widget.ImageView;

/** VIP 图标与开通页类型。 */
public final class VipUtils {
    /** 开通页。 */
    public static final int PAGE_OPEN = 0;
    /** 续费页。 */
    public static final int PAGE_RENEW = 1;

    private VipUtils() {
    }

    public static int getVipIconRes(Context context, int vipLevel) {
        return RankIconUtils.getVipIconRes(context, vipLevel);
    }

    /** 已是 VIP 打开续费页，否则打开开通页。 */
    public static int getVipPageType(int vipLevel) {
        return vipLevel > 0 ? PAGE_RENEW : PAGE_OPEN;
    }

    public static boolean hasVipTitle(int vipLevel) {
        return vipLevel > 0;
    }

    public static void setStarLevelIcon(Context context, int level, ImageView target) {
        RankIconUtils.setStarLevelIcon(context, level, target);
    }
}
