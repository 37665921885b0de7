/*
 * Reports a state change as two flags, zeroState and onlyTop.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

/**
 * 状态变化回调
 */
public interface StateCallback {
    void onStateChanged(boolean zeroState, boolean onlyTop);
}
