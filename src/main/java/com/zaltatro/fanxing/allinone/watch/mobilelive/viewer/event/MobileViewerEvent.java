package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 手机直播间观众端的事件。
 */
public class MobileViewerEvent {
}
