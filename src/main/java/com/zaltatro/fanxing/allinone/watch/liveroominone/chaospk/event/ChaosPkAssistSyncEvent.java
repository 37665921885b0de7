/*
 * Carries the chaos PK assist info to the event's subscribers, which redraw the charge bar from
 * it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkAssistInfo;

/**
 * 乱斗PK的蓄力支援信息变了：蓄力条按它重新显示。
 */
public class ChaosPkAssistSyncEvent {
    public final ChaosPkAssistInfo info;

    /**
     * Stores the given info as it is, null included.
     */
    public ChaosPkAssistSyncEvent(ChaosPkAssistInfo info) {
        this.info = info;
    }
}
