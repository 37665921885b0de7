package com.zaltatro.fanxing.allinone.watch.playermanager;

/**
 * Posted by a page that plays video, so the players elsewhere in the app can step aside:
 * source 1 is the full-screen dynamics list; action 5 = the page came to the front, 6 = it closed.
 * A subscriber to the {@link PlayerVolumeEvent} hears it too.
 */
public class PlayerEvent extends PlayerVolumeEvent {
    public final int source;

    public PlayerEvent(int source, int action) {
        super(action);
        this.source = source;
    }

    /** The action, under the name that the star's camera reads it by. */
    public int getState() {
        return action;
    }
}
