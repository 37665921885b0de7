/*
 * Offers one extra share entrance, platform 11 labelled "更多" with the system share icon. It hands
 * the bundle's share link and video id, together with getPlatform(), to ShareProvider.shareLink
 * for the activity it was built with.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;
import com.zaltatro.fanxing.allinone.provider.share.ShareProvider;

/**
 * 视频页额外的分享项（渠道 11）：拿到视频 id 与分享链接（key_video_id、key_share_url），
 * 把链接交给系统分享面板，由用户选其它应用
 */
public class ExtraVideoShareItem extends ShareEntrance {

    private final Activity activity;

    public ExtraVideoShareItem(Activity activity) {
        super(11, "更多", R.drawable.fx_share_system_icon, null);
        this.activity = activity;
    }

    @Override
    public void share(Bundle bundle) {
        // Without a bundle or an activity nothing is shared, and the call returns quietly.
        if (bundle == null || activity == null) {
            return;
        }
        new ShareProvider().shareLink(activity, bundle.getString("key_share_url"), getPlatform(), null,
                bundle.getString("key_video_id"));
    }
}
