/*
 * Builds the share panel's channel list: five platform channels numbered 1 to 5, then a copy-link
 * item. Each PlatformChannel keeps the context it was made with. On share it reads the title,
 * content and link from the bundle by ShareBundleBuilder's keys and passes them, with its platform
 * number, to ShareProvider.shareMedia. No share result comes back to the caller.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;
import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareManager;
import com.zaltatro.fanxing.allinone.provider.share.ShareProvider;
import com.zaltatro.fanxing.allinone.watch.common.share.item.CopyLinkShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板的渠道：QQ(1)、QQ空间(2)、微信(3)、朋友圈(4)、新浪微博(5)、复制链接(10)。
 * 各平台的分享 SDK 不在这个构建里：平台渠道把 bundle 的标题、正文与链接（没有链接时为图片地址）
 * 交给系统分享面板（ShareProvider），不回报分享结果。
 */
public class FxShareManager implements ShareManager {

    private final Context context;

    public FxShareManager(Context context) {
        this.context = context;
    }

    @Override
    public List<ShareItem> getShareItems() {
        // A new list and new items are built on every call, and the items are returned in the
        // order they are added.
        List<ShareItem> items = new ArrayList<>();
        items.add(new PlatformChannel(context, 1, "QQ", R.drawable.share_icon_qq));
        items.add(new PlatformChannel(context, 2, "QQ空间", R.drawable.share_icon_qzone));
        items.add(new PlatformChannel(context, 3, "微信", R.drawable.share_icon_wechat));
        items.add(new PlatformChannel(context, 4, "朋友圈", R.drawable.share_icon_moments));
        items.add(new PlatformChannel(context, 5, "新浪微博", R.drawable.fx_share_weibo_icon));
        items.add(new CopyLinkShareItem(context));
        return items;
    }

    /** 一个分享平台，经系统分享面板分享 */
    public static class PlatformChannel extends ShareEntrance {

        private final Context context;

        public PlatformChannel(Context context, int platform, String name, int iconRes) {
            super(platform, name, iconRes, null);
            this.context = context;
        }

        @Override
        public void share(Bundle bundle) {
            // A null bundle or a null context makes the share do nothing, and no error is
            // reported.
            if (bundle == null || context == null) {
                return;
            }
            String url = bundle.getString(ShareBundleBuilder.KEY_SHARE_URL);
            // The link wins when present. Only when it is null or empty is the image address sent
            // instead; a bundle with no link but an image address sends that address.
            String target = TextUtils.isEmpty(url) ? bundle.getString(ShareBundleBuilder.KEY_IMAGE_URL) : url;
            new ShareProvider().shareMedia(context, bundle.getString(ShareBundleBuilder.KEY_TITLE),
                    bundle.getString(ShareBundleBuilder.KEY_CONTENT), target, getPlatform(), 0, 0, false, 0, 0);
        }
    }
}
