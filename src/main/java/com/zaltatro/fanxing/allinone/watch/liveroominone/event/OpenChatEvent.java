package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 底部栏打开了聊天或私聊入口（豆粉、粉丝团、聊天入口）。
 */
public class OpenChatEvent {
}
