/*
 * Immutable event that ties a short video id to the share channel picked and the capture result to
 * share. All three final fields are set once in the constructor, and none of them is checked for
 * null.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.watch.capture.entity.CaptureResult;

/**
 * 小视频分享卡片截图后要分享：视频 id、选中的渠道与截图
 */
public class SvCaptureShareEvent {

    public final String shortVideoId;
    public final ShareItem shareItem;
    public final CaptureResult captureResult;

    public SvCaptureShareEvent(String shortVideoId, ShareItem shareItem, CaptureResult captureResult) {
        this.shortVideoId = shortVideoId;
        this.shareItem = shareItem;
        this.captureResult = captureResult;
    }
}
