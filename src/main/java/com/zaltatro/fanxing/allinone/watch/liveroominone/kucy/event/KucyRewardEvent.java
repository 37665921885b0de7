package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * A reward of the kucy task list was taken; type says which kind of task gave it.
 */
public class KucyRewardEvent {

    public final int type;

    public KucyRewardEvent(int type) {
        this.type = type;
    }
}
