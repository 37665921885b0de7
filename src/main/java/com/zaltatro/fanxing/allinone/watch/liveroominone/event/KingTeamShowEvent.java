package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The clan PK's quick vote countdown shows (true) or ends (false).
 */
public class KingTeamShowEvent {
    public final boolean show;

    public KingTeamShowEvent(boolean show) {
        this.show = show;
    }
}
