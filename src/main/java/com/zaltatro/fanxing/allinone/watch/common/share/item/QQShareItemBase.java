/*
 * Fixes ShareItemBase to channel 1 with its name and icon, so a subclass only passes the activity.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

import com.zaltatro.fanxing.R;

/**
 * 分享到QQ（渠道 1）
 */
public abstract class QQShareItemBase extends ShareItemBase {

    public QQShareItemBase(Activity activity) {
        super(activity, 1, "QQ", R.drawable.share_icon_qq);
    }
}
