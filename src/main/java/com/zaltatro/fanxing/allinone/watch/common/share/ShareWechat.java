package com.zaltatro.fanxing.allinone.watch.common.share;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.utils.PackageUtils;

/**
 * 微信分享（好友，或 timeline 为 true 时朋友圈）。微信 SDK 不在这个构建里：这里只回答能否分享，
 * 即微信是否已安装；分享本身走 {@link ShareManager} 的渠道。
 */
public class ShareWechat {

    private final Activity activity;

    /** Friends and timeline both need WeChat, so timeline does not change the answer. */
    public ShareWechat(Activity activity, boolean timeline) {
        this.activity = activity;
    }

    public boolean isAvailable() {
        return activity != null && PackageUtils.isWxInstalled(activity);
    }
}
