/*
 * Looks up a share channel by platform number among FxShareManager's items. It wraps the match as
 * a ShareProvider whose share forwards to that item.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareProvider;

/**
 * 按平台（QQ 1、QQ空间 2、微信 3、朋友圈 4、新浪微博 5）取分享渠道，渠道即 {@link FxShareManager} 的那些。
 */
public class ShareManager {

    private final FxShareManager channels;

    public ShareManager(Activity activity) {
        this.channels = new FxShareManager(activity);
    }

    /** 该平台的渠道；没有这个平台时为 null */
    public ShareProvider createProvider(int platform) {
        // getShareItems builds fresh items on each call, so every lookup makes new channels. The
        // first item with the number wins, and copy link (10) can be matched too.
        for (final ShareItem item : channels.getShareItems()) {
            if (item.getPlatform() == platform) {
                return new ShareProvider(platform, item.getName(), item.getIconRes(), item.getIcon()) {
                    @Override
                    public void share(Bundle bundle) {
                        item.share(bundle);
                    }
                };
            }
        }
        return null;
    }
}
