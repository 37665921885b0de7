package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A report of the party room, asked for from the room's menu: its type and the time (in seconds).
 */
public class PartyReportEvent {

    public final int type;
    public final long time;

    public PartyReportEvent(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
