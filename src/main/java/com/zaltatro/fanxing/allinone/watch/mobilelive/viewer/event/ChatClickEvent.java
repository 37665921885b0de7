/*
 * A one-field event that hands a tap on the chat area, with its MotionEvent, to whoever listens.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import android.view.MotionEvent;

/**
 * 点击了公屏区
 */
public class ChatClickEvent {
    /** 点在公屏区的那次触摸 */
    public final MotionEvent motionEvent;

    public ChatClickEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
}
