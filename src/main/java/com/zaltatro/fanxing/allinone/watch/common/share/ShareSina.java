/*
 * Only answers whether sharing is possible: isAvailable is true when there is an activity and the
 * package in WEIBO_PACKAGE is installed.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.utils.PackageUtils;

/**
 * 新浪微博分享。微博 SDK 不在这个构建里：这里只回答能否分享，即微博是否已安装；分享本身走
 * {@link ShareManager} 的渠道。
 */
public class ShareSina {

    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;

    public ShareSina(Activity activity) {
        this.activity = activity;
    }

    public boolean isAvailable() {
        // A null activity gives false without asking whether the package is installed.
        return activity != null && PackageUtils.isInstalled(activity, WEIBO_PACKAGE);
    }
}
