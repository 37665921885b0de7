/*
 * A concrete channel-1 item made from an activity; all its behaviour comes from ShareItemBase.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

/**
 * 直播间分享面板的 QQ 渠道（1）
 */
public class QqShareItem extends QQShareItemBase {

    public QqShareItem(Activity activity) {
        super(activity);
    }
}
