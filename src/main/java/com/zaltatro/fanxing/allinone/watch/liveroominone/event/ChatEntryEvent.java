package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 请求打开直播间的聊天入口（底部栏的点歌/聊天菜单）。
 */
public class ChatEntryEvent {
}
