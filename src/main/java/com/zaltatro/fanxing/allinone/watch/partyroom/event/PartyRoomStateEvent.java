package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's state changed (a gift was received through a page).
 */
public class PartyRoomStateEvent {
}
