/*
 * Fixes ShareItemBase to channel 2 with its name and icon, so a subclass only passes the activity.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

import com.zaltatro.fanxing.R;

/**
 * 分享到QQ空间（渠道 2）
 */
public abstract class QZoneShareItemBase extends ShareItemBase {

    public QZoneShareItemBase(Activity activity) {
        super(activity, 2, "QQ空间", R.drawable.share_icon_qzone);
    }
}
