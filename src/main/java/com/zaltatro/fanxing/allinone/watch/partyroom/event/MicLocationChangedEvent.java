package com.zaltatro.fanxing.allinone.watch.partyroom.event;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

/**
 * The party room's seats changed: the new seat list.
 */
public class MicLocationChangedEvent {
    public final MicLocationInfoEntity locationInfo;

    public MicLocationChangedEvent(MicLocationInfoEntity locationInfo) {
        this.locationInfo = locationInfo;
    }
}
