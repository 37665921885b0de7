/*
 * Entry 14 has an empty share method, so a bundle handed to it has no effect.
 */
package com.zaltatro.fanxing.allinone.watch.common.share.item;

import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;

/**
 * 保存图片（渠道 14）：分享面板自己把当前的分享卡片存进相册，不经由 share(Bundle)
 */
public class SaveImageShareItem extends ShareEntrance {

    public SaveImageShareItem() {
        super(14, "保存图片", R.drawable.share_icon_save, null);
    }

    /**
     * This is left empty so that calling share on entry 14 is harmless.
     */
    @Override
    public void share(Bundle bundle) {
    }
}
