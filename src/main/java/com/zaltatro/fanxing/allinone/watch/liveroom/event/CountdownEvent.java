/*
 * Immutable event that wraps one CountdownInfo; it stores the reference it is given and does not
 * copy the object.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.sing.entity.CountdownInfo;

/**
 * The room's sing countdown ticked.
 */
public class CountdownEvent {
    public final CountdownInfo info;

    public CountdownEvent(CountdownInfo info) {
        this.info = info;
    }
}
