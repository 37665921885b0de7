package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's state was loaded again: the seats rebind (refresh: keep the last seat state).
 */
public class PartyRoomRefreshEvent {
    public final boolean refresh;

    public PartyRoomRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
