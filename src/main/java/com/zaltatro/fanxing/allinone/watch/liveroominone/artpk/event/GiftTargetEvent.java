/*
 * Event wrapping one GiftTarget, stored as given by the constructor in a public field.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;

public class GiftTargetEvent {
    public GiftTarget target;

    public GiftTargetEvent(GiftTarget target) {
        this.target = target;
    }
}
