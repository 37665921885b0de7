package com.zaltatro.fanxing.core.common.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * The name under which these callers reach {@link AccountJumpHelper}'s page jumps.
 */
public class PageNavigator extends AccountJumpHelper {

    /** The VIP page at url; without one, the configured VIP mall. */
    public static void openVipPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            showH5VipMall(context);
        } else {
            openWebPage(context, url);
        }
    }

    /** The fans list of the user kugouId. */
    public static void openFansList(Context context, long kugouId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_user_kugouId", kugouId);
        FARouterManager.getInstance().startActivity(context, 120477852, bundle);
    }

    /** The follow list of the user kugouId. */
    public static void openFollowList(Context context, long kugouId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_user_kugouId", kugouId);
        FARouterManager.getInstance().startActivity(context, 141282411, bundle);
    }

    public static void openReport(Context context, long userId, int type, RoomStarsInfo starsInfo) {
        showReportActivityWithStarsInfo(context, userId, type, starsInfo);
    }
}
