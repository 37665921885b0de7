package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 公屏列表要刷新（自己发了一条公屏）。
 */
public class ChatListRefreshEvent {
}
