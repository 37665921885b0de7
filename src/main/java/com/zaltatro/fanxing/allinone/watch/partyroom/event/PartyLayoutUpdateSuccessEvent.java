package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's layout (PartyRoomState.getTopOffset) is set: views placed below it can be laid out.
 */
public class PartyLayoutUpdateSuccessEvent {
}
