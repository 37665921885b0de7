/*
 * ViewBinder whose implementers report whether the state they control is enabled.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 直播间状态控制
 */
public interface ToggleView extends ViewBinder {

    boolean isEnabled();
}
