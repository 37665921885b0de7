/*
 * Holds one share channel's fixed data (a platform number, a name, and an icon as a resource id or
 * an address) and leaves the sharing itself to subclasses. getChannel and getType return the same
 * number as getPlatform, and getTitle returns the name.
 */
package com.zaltatro.fanxing.allinone.common.share;

import android.os.Bundle;

/**
 * 分享面板上的一个渠道（微信、QQ、复制链接…）：渠道号、名字、图标，以及用给定内容分享
 */
public abstract class ShareItem {

    private final int platform;
    private final String name;
    private final int iconRes;
    private final String icon;

    protected ShareItem(int platform, String name, int iconRes, String icon) {
        this.platform = platform;
        this.name = name;
        this.iconRes = iconRes;
        this.icon = icon;
    }

    /** 渠道号 */
    public int getPlatform() {
        return platform;
    }

    public int getChannel() {
        return platform;
    }

    public int getType() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    /**
     * Goes through getTitle rather than the field, so a subclass that overrides getTitle changes
     * the text too.
     */
    public String getText() {
        return getTitle();
    }

    public int getIconRes() {
        return iconRes;
    }

    /** 图标地址，本地图标的渠道为null */
    public String getIcon() {
        return icon;
    }

    /** 用 bundle 里的分享内容发起分享 */
    public abstract void share(Bundle bundle);

    /** 面板关闭时释放渠道占用的资源 */
    public void release() {
    }
}
