package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The star sang an ordered song.
 */
public class SongSungEvent {
}
