package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * Asks the party room's top bar to show its state and hide the heat and backyard entries.
 */
public class PartyRoomHideEvent {
}
