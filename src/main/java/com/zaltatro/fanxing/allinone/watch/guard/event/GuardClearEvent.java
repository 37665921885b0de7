package com.zaltatro.fanxing.allinone.watch.guard.event;

/**
 * 清除公屏的守护消息
 */
public class GuardClearEvent {
}
