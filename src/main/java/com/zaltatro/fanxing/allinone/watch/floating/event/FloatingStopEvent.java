package com.zaltatro.fanxing.allinone.watch.floating.event;

/**
 * 直播悬浮窗已销毁。
 */
public class FloatingStopEvent {
}
