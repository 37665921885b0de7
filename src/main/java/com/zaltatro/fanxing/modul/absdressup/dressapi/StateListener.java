/*
 * Lets callers set an integer state and ask whether it is ready or loading.
 */
package com.zaltatro.fanxing.modul.absdressup.dressapi;

public interface StateListener {
    void setState(int state);
    boolean isReady();
    boolean isLoading();
}
