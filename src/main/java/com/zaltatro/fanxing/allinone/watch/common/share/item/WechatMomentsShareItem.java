/*
 * A concrete channel-4 item made from an activity, sharing through ShareItemBase's link path.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

/**
 * 直播间分享面板的朋友圈渠道（4）
 */
public class WechatMomentsShareItem extends MomentsShareItemBase {

    public WechatMomentsShareItem(Activity activity) {
        super(activity);
    }
}
