package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * Asks the seats' avatars to rebind the seat list they hold.
 */
public class MicLocationRefreshEvent {
}
