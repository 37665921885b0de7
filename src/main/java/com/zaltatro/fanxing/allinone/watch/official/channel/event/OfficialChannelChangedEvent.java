package com.zaltatro.fanxing.allinone.watch.official.channel.event;

/**
 * 官方频道的信息（当前节目、主播、订阅状态）更新了。
 */
public class OfficialChannelChangedEvent {
}
