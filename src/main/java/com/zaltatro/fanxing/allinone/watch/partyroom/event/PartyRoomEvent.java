package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's state has changed (it opened, or its stream started or stopped).
 */
public class PartyRoomEvent {
}
