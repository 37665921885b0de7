/*
 * Carries the chaos PK assist info whose stat field changed to the status's listeners.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkAssistInfo;

/**
 * 乱斗PK的蓄力状态变了（data.stat）。
 */
public class ChaosPkStatusEvent {
    public final ChaosPkAssistInfo data;

    /**
     * Stores the given data as it is, null included.
     */
    public ChaosPkStatusEvent(ChaosPkAssistInfo data) {
        this.data = data;
    }
}
