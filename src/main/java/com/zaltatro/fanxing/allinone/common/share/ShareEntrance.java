/*
 * Adds nothing to ShareItem; each subclass still has to implement share(Bundle).
 */
package com.zaltatro.fanxing.allinone.common.share;

/**
 * 一个分享渠道，同 {@link ShareItem}
 */
public abstract class ShareEntrance extends ShareItem {

    protected ShareEntrance(int platform, String name, int iconRes, String icon) {
        super(platform, name, iconRes, icon);
    }
}
