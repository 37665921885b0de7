/*
 * Shares a grabbed gift through the host's share launcher, with the current room id and the gift
 * name as title. Nothing happens without an activity or when sharing is turned off.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.share.ShareLauncher;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 分享抢到的礼物：礼物名为标题，礼物图与链接交给宿主的分享
 */
public class GiftShareHelper {

    private GiftShareHelper() {
    }

    public static void openShare(Activity activity, String giftId, String giftName, String content, String url, String iconUrl) {
        if (activity == null || !AdapterProvider.isShareEnabled()) {
            return;
        }
        ShareLauncher launcher = AdapterProvider.getInstance().getShareLauncher();
        // The icon, the link and the gift id go with the current time in milliseconds. All other
        // arguments are fixed zeros and empty strings.
        launcher.shareContent(activity, 0, LiveRoomConfig.getRoomId(), 0, giftName, content, 0, iconUrl, url, 0,
                giftId, System.currentTimeMillis(), "", "");
    }
}
