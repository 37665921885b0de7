package com.zaltatro.fanxing.allinone.watch.event;

/**
 * Posted when a song row opened from an entry starts over the shared player, so the entry that
 * hosts the list can leave its own playback.
 */
public class EntryEvent {
}
