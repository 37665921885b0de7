package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * 公屏图标状态
 */
public class ChatIconStateEvent {
}
