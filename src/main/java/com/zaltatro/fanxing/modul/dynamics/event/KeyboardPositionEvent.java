package com.zaltatro.fanxing.modul.dynamics.event;

/**
 * The comment input moved with the soft keyboard: the input's new top on screen, in pixels.
 */
public class KeyboardPositionEvent {
    public final int screenY;

    public KeyboardPositionEvent(int screenY) {
        this.screenY = screenY;
    }
}
