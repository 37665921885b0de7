/*
 * Immutable width and height, fixed when the event is built.
 */
package com.zaltatro.fanxing.allinone.common.widget.event;

/**
 * 屏幕可用尺寸变化
 */
public class ScreenSizeEvent {

    public final int width;

    public final int height;

    public ScreenSizeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
