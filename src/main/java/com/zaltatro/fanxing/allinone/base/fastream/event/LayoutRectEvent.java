package com.zaltatro.fanxing.allinone.base.fastream.event;

/**
 * The bounds a stream view was laid out at, in its parent's coordinates.
 */
public class LayoutRectEvent {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public LayoutRectEvent(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
