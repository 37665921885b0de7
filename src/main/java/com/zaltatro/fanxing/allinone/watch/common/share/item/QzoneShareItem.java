/*
 * A concrete channel-2 item made from an activity; all its behaviour comes from ShareItemBase.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;

/**
 * 直播间分享面板的 QQ 空间渠道（2）
 */
public class QzoneShareItem extends QZoneShareItemBase {

    public QzoneShareItem(Activity activity) {
        super(activity);
    }
}
