package com.zaltatro.fanxing.allinone.watch.floating.event;

/**
 * 关闭直播悬浮窗。
 */
public class FloatingCloseEvent {
}
