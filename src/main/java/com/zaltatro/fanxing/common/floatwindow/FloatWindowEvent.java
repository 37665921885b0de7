package com.zaltatro.fanxing.common.floatwindow;

/**
 * Asks the main frame to show (optionally animated) or hide the float window.
 */
public class FloatWindowEvent {
    public final boolean show;
    public final boolean animate;

    public FloatWindowEvent(boolean show, boolean animate) {
        this.show = show;
        this.animate = animate;
    }
}
