package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

/**
 * Seats whose state changed (their users, mute and video state): each is shown on its seat.
 */
public class MicLocationEvent {
    public final MicLocationInfoEntity micLocationInfo;

    public MicLocationEvent(MicLocationInfoEntity micLocationInfo) {
        this.micLocationInfo = micLocationInfo;
    }
}
