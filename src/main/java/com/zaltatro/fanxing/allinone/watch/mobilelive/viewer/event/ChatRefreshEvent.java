package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 刷新公屏
 */
public class ChatRefreshEvent {
}
