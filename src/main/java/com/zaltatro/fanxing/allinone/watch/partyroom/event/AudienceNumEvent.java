package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/**
 * The party room's audience count, as the audience size request answers it.
 */
public class AudienceNumEvent {
    public final int audienceNum;

    public AudienceNumEvent(int audienceNum) {
        this.audienceNum = audienceNum;
    }
}
