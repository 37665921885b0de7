/*
 * Carries the int channel that was tapped on the share panel.
 */
package com.zaltatro.fanxing.shortvideo.event;

/**
 * 分享面板上点了一个渠道
 */
public class ShareClickEvent {

    public final int channel;

    public ShareClickEvent(int channel) {
        this.channel = channel;
    }
}
