/*
 * A listener with no arguments, notified when some event occurs.
 */
package com.zaltatro.fanxing.modul.callback;

public interface Callback {
    void notifyEvent();
}
