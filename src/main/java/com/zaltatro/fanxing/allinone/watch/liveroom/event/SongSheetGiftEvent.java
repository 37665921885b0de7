package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 有人给歌单送了礼，歌单入口刷新。
 */
public class SongSheetGiftEvent {
}
