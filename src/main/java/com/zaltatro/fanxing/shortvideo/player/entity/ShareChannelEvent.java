/*
 * Immutable event holding the chosen share channel, the video id and the Bundle to share; the
 * constructor keeps the Bundle reference as given.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.share.ShareItem;

/**
 * 别处为某个视频选了分享渠道：渠道、视频 id 与分享内容
 */
public class ShareChannelEvent {

    public final ShareItem item;
    public final String videoId;
    public final Bundle bundle;

    public ShareChannelEvent(ShareItem item, String videoId, Bundle bundle) {
        this.item = item;
        this.videoId = videoId;
        this.bundle = bundle;
    }
}
