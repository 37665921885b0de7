/*
 * Immutable event that carries the seat, whether to show or hide its spotlight, and a test flag,
 * all fixed at construction and read through getters.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

/**
 * The spotlight of a party room's seat shows on that seat, or hides.
 */
public class SpotLightEvent {
    private final MicLocationInfoEntity.LocationListBean seatInfo;
    private final boolean show;
    private final boolean test;

    /**
     * The seat is stored as given, including null, and nothing here checks it.
     */
    public SpotLightEvent(MicLocationInfoEntity.LocationListBean seatInfo, boolean show, boolean test) {
        this.seatInfo = seatInfo;
        this.show = show;
        this.test = test;
    }

    public MicLocationInfoEntity.LocationListBean getSeatInfo() {
        return seatInfo;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isTest() {
        return test;
    }
}
