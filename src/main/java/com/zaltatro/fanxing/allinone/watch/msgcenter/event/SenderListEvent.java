/*
 * Event wrapping a sender array; the reference is stored as given, not copied.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;

public class SenderListEvent {

    public SenderInfo[] senders;

    public SenderListEvent(SenderInfo[] list) {
        this.senders = list;
    }

}
