/*
 * Event that carries a MultiClanPkInfoEntity in a public field; the constructor stores the
 * reference unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.MultiClanPkInfoEntity;

public class MultiClanPkInfoEvent {
    public MultiClanPkInfoEntity info;

    public MultiClanPkInfoEvent(MultiClanPkInfoEntity info) {
        this.info = info;
    }
}
