/*
 * Channel 10 copies the bundle's share link to the clipboard and shows a toast. It does nothing
 * when the link is null or empty, or when there is no context.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder;

/**
 * 复制链接（渠道 10）：把 bundle 里的分享链接放进剪贴板
 */
public class CopyLinkShareItem extends ShareEntrance {

    private final Context context;

    public CopyLinkShareItem(Context context) {
        super(10, "复制链接", R.drawable.dk_pub_label_icon_link_32x32, null);
        this.context = context;
    }

    @Override
    public void share(Bundle bundle) {
        // Only the link is read here; an image address in the bundle is not used as a fallback,
        // unlike FxShareManager's channels.
        String url = bundle != null ? bundle.getString(ShareBundleBuilder.KEY_SHARE_URL) : null;
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        ClipboardUtils.copy(context, url);
        // The toast comes only after a copy, so an empty link shows nothing.
        FxToast.show(context, "链接已复制", 0);
    }
}
