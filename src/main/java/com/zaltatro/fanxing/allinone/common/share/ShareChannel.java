/*
 * Extends ShareItem with two channel-type accessors that both return the platform number. Its
 * onActivityResult hook does nothing unless a subclass overrides it.
 */
package com.zaltatro.fanxing.allinone.common.share;

import android.content.Intent;

/**
 * 一个分享渠道，同 {@link ShareItem}；渠道类型即渠道号
 */
public abstract class ShareChannel extends ShareItem {

    protected ShareChannel(int platform, String name, int iconRes, String icon) {
        super(platform, name, iconRes, icon);
    }

    public int getChannelType() {
        return getPlatform();
    }

    public int getShareType() {
        return getPlatform();
    }

    /** 分享 SDK 经宿主页面回传的结果；经系统分享面板分享的渠道没有结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
