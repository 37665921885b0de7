package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's info (name, skin) changed: delegates read it again from PartyRoomState.
 */
public class PartyRoomNameChangedEvent {
}
