/*
 * Tells whether a RecyclerView scroll-state value means the list has stopped scrolling.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.support.v7.widget.RecyclerView;

/** Reads a RecyclerView scroll state. */
public class ScrollStateHelper {
    public static boolean isIdle(int state) {
        return state == RecyclerView.SCROLL_STATE_IDLE;
    }
}
