package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The list of songs the star has sung was loaded.
 */
public class SungSongLoadedEvent {
}
