package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The live mode that the party room's game put the room in (as PartyRoomState.setLiveMode keeps it).
 */
public class GameStateEvent {
    public final int liveMode;

    public GameStateEvent(int liveMode) {
        this.liveMode = liveMode;
    }
}
