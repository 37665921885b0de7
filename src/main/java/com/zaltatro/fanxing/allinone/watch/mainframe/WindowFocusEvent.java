package com.zaltatro.fanxing.allinone.watch.mainframe;

/**
 * The main frame's window gained or lost focus.
 */
public class WindowFocusEvent {
    public final boolean hasFocus;

    public WindowFocusEvent(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
