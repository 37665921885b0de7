package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;

/**
 * The room's chaos PK started or entered another stage, with its info.
 */
public class ChaosPkStartEvent {

    public final ChaosPkInfo info;

    public ChaosPkStartEvent(ChaosPkInfo info) {
        this.info = info;
    }
}
