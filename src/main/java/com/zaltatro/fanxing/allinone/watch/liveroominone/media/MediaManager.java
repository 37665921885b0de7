package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 直播间的媒体上下文在房间面板、弹窗标签页里的名字：由直播间页面实现，面板通过它把消息交给页面。
 */
public interface MediaManager extends MediaContext {
}
