/*
 * An event whose sizeChanged is fixed at construction, while width and height stay 0 unless the
 * sender assigns them afterwards.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 视频尺寸
 */
public class VideoSizeEvent {
    /** 视频的尺寸变了 */
    public final boolean sizeChanged;
    /** 视频的宽高（px），发出者给了时 */
    public int width;
    public int height;

    public VideoSizeEvent(boolean sizeChanged) {
        this.sizeChanged = sizeChanged;
    }
}
