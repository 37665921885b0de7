package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class PkAdditionEvent {
    public boolean show;
    /**
     * The one-argument constructor keeps this 59, including for hide events.
     */
    public int duration = 59;

    public PkAdditionEvent(boolean show) {
        this.show = show;
    }

    public PkAdditionEvent(boolean show, int duration) {
        this.show = show;
        this.duration = duration;
    }
}
