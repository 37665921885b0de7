package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 滚动公屏
 */
public class ChatScrollEvent {
}
