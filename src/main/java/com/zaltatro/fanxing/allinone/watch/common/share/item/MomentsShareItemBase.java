/*
 * Fixes ShareItemBase to channel 4 with its name and icon, so a subclass only passes the activity.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

import com.zaltatro.fanxing.R;

/**
 * 分享到朋友圈（渠道 4）
 */
public abstract class MomentsShareItemBase extends ShareItemBase {

    public MomentsShareItemBase(Activity activity) {
        super(activity, 4, "朋友圈", R.drawable.share_icon_moments);
    }
}
