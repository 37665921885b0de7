package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's theme (its background colour, LiveRoomConfig.getPartyRoomBgColor) has changed.
 */
public class PartyRoomThemeEvent {
}
