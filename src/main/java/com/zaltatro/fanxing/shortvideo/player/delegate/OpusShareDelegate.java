package com.zaltatro.fanxing.shortvideo.player.delegate;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;

/**
 * Readies an opus for sharing: prepare() fetches its share cover ahead of time, so the share
 * dialog finds it in the image cache when a channel is tapped. Only an active delegate fetches.
 */
public class OpusShareDelegate extends BaseDelegate {

    private OpusInfo opusInfo;
    private boolean active;

    public OpusShareDelegate(Activity activity) {
        super(activity);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setOpusInfo(OpusInfo opusInfo) {
        this.opusInfo = opusInfo;
    }

    public void prepare() {
        if (!active || opusInfo == null || isHostInvalid()) {
            return;
        }
        String cover = !TextUtils.isEmpty(opusInfo.list_cover) ? opusInfo.list_cover : opusInfo.img;
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.with(getContext()).load(cover).preload();
        }
    }
}
