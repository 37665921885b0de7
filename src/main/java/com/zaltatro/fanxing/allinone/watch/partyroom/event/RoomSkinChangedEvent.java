package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's skin or background colour (LiveRoomConfig.getPartyRoomBgColor) changed.
 */
public class RoomSkinChangedEvent {
}
