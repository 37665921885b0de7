/*
 * The base for activity-bound platform channels. The constructor fixes the channel number, name
 * and icon; the activity-only form uses 3. share passes the bundle's link, title and content, with
 * the channel number, to ShareProvider.shareLink.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.share.ShareChannel;
import com.zaltatro.fanxing.allinone.provider.share.ShareProvider;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder;

/**
 * 平台分享渠道，默认微信(3)；渠道号与 {@link com.zaltatro.fanxing.allinone.watch.common.share.FxShareManager} 相同。
 * 各平台的分享 SDK 不在这个构建里：把 bundle 的标题、正文与链接交给系统分享面板，不回报分享结果。
 */
public abstract class ShareItemBase extends ShareChannel {

    protected final Activity activity;

    public ShareItemBase(Activity activity) {
        this(activity, 3, "微信好友", R.drawable.share_icon_wechat);
    }

    protected ShareItemBase(Activity activity, int shareType, String name, int iconRes) {
        super(shareType, name, iconRes, null);
        this.activity = activity;
    }

    @Override
    public void share(Bundle bundle) {
        // Without a bundle or an activity the share is dropped silently.
        if (bundle == null || activity == null) {
            return;
        }
        // Unlike FxShareManager's channels, no image address is used when the link is missing; a
        // null link is passed on as it is.
        new ShareProvider().shareLink(activity, bundle.getString(ShareBundleBuilder.KEY_SHARE_URL), getShareType(),
                bundle.getString(ShareBundleBuilder.KEY_TITLE), bundle.getString(ShareBundleBuilder.KEY_CONTENT));
    }
}
