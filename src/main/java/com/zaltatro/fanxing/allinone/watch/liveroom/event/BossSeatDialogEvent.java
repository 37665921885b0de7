package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The boss seat dialog of the room's viewer list changed its state (TYPE_SHOWN: it was shown).
 */
public class BossSeatDialogEvent {
    public static final int TYPE_SHOWN = 1;

    public final int type;

    public BossSeatDialogEvent(int type) {
        this.type = type;
    }
}
