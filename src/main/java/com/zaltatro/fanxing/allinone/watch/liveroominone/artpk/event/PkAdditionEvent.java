package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event;

public class PkAdditionEvent {
    public boolean show;
    /** The same flag under the name the enter-room banner reads. */
    public boolean isShow;
    /**
     * The one-argument constructor keeps this 59, including for hide events.
     */
    public int duration = 59;

    public PkAdditionEvent(boolean show) {
        this.show = show;
        this.isShow = show;
    }

    public PkAdditionEvent(boolean show, int duration) {
        this.show = show;
        this.isShow = show;
        this.duration = duration;
    }
}
