package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * A song was ordered in the room.
 */
public class SongOrderedEvent {
}
