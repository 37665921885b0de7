/*
 * Share-panel item that hands ShareItemBase only the activity, with no channel id, label or icon
 * of its own.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

/**
 * 直播间分享面板的微信好友渠道（3）
 */
public class WechatShareItem extends ShareItemBase {

    public WechatShareItem(Activity activity) {
        super(activity);
    }
}
