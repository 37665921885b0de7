package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 听歌识曲
 */
public class IdentifySingEvent {
}
