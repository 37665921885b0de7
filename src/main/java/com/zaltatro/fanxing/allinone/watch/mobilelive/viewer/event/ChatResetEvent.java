package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 重置公屏
 */
public class ChatResetEvent {
}
