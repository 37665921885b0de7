package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 视频尺寸
 */
public class VideoSizeEvent {
    /** 视频的尺寸变了 */
    public final boolean sizeChanged;

    public VideoSizeEvent(boolean sizeChanged) {
        this.sizeChanged = sizeChanged;
    }
}
