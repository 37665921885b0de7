/*
 * Share-panel item that gives ShareItemBase the activity, channel id 5, the label 新浪微博 and the
 * fx_share_weibo_icon drawable.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

import com.zaltatro.fanxing.R;

/**
 * 直播间分享面板的新浪微博渠道（5）
 */
public class WeiboShareItem extends ShareItemBase {

    public WeiboShareItem(Activity activity) {
        super(activity, 5, "新浪微博", R.drawable.fx_share_weibo_icon);
    }
}
