package com.zaltatro.fanxing.allinone.base.fastream.event;

/**
 * A stream view's size before and after a change.
 */
public class SizeChangeEvent {
    public final int oldWidth;
    public final int oldHeight;
    public final int width;
    public final int height;

    public SizeChangeEvent(int oldWidth, int oldHeight, int width, int height) {
        this.oldWidth = oldWidth;
        this.oldHeight = oldHeight;
        this.width = width;
        this.height = height;
    }
}
