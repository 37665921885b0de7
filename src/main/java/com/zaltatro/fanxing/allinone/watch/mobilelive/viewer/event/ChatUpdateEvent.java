package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 更新公屏
 */
public class ChatUpdateEvent {
}
