package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Asks the room to reload the user's gift storage.
 */
public class UpdateStorageEvent {
}
