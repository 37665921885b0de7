package com.zaltatro.fanxing.allinone.common.share;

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
}
