package com.zaltatro.fanxing.allinone.watch.official.channel.event;

/**
 * 官方频道的订阅状态已知或变了（见 OfficialChannelManager.isSubscribed）。
 */
public class ChannelSubscribeEvent {
}
