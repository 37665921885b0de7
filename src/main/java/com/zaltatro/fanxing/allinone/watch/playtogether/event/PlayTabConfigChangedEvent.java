package com.zaltatro.fanxing.allinone.watch.playtogether.event;

/**
 * 一起玩页的标签配置与缓存不同（已更新）时发出。
 */
public class PlayTabConfigChangedEvent {
}
