package com.zaltatro.fanxing.allinone.watch.playtogether.event;

/**
 * A mini program's page opened or closed; showing tells whether one is open now.
 */
public class MiniProgramStateEvent {
    public final boolean showing;

    public MiniProgramStateEvent(boolean showing) {
        this.showing = showing;
    }
}
