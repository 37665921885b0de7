package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 音乐人演唱会的门票已买好。
 */
public class TicketBuyEvent {
}
