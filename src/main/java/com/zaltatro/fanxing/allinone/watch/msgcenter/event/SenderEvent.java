/*
 * Event wrapping a SenderInfo array, which is stored as given rather than copied and sits in a
 * public, replaceable field.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;

public class SenderEvent {
    public SenderInfo[] senders;

    public SenderEvent(SenderInfo[] senders) {
        this.senders = senders;
    }
}
