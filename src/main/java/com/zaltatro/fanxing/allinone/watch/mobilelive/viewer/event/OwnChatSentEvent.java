package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 自己的一条公屏发出去了（房间回推了它）。
 */
public class OwnChatSentEvent {
}
