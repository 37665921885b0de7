package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * A page asks to start a party room.
 */
public class PartyRoomStartEvent {
}
