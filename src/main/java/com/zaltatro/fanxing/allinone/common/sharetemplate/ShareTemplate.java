package com.zaltatro.fanxing.allinone.common.sharetemplate;

import com.zaltatro.fanxing.allinone.common.share.ShareItem;

/**
 * 分享面板上的一个渠道模板，同 {@link ShareItem}
 */
public abstract class ShareTemplate extends ShareItem {

    protected ShareTemplate(int platform, String name, int iconRes, String icon) {
        super(platform, name, iconRes, icon);
    }

    public int getIconResId() {
        return getIconRes();
    }
}
