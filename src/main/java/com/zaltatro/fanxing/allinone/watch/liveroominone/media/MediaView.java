package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 直播间的画面：当前视频流的尺寸（px），没有画面时为 0。
 */
public interface MediaView {
    int getVideoWidth();

    int getVideoHeight();
}
