package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

/**
 * The party room's heat (exposure) state changed; heatEnded when the room's heat is over.
 */
public class HeatStatusEvent {
    private final boolean heatEnded;

    public HeatStatusEvent(boolean heatEnded) {
        this.heatEnded = heatEnded;
    }

    public boolean isHeatEnded() {
        return heatEnded;
    }
}
