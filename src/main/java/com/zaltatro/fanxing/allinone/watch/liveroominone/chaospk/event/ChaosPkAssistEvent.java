/*
 * Wraps one info object in a final field, stored as passed, so it may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkAssistInfo;

/**
 * 乱斗PK的蓄力支援信息已取到（血条据此更新蓄力阶段与蓄力方）。
 */
public class ChaosPkAssistEvent {
    public final ChaosPkAssistInfo info;

    public ChaosPkAssistEvent(ChaosPkAssistInfo info) {
        this.info = info;
    }
}
