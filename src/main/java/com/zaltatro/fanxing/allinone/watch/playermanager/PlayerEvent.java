package com.zaltatro.fanxing.allinone.watch.playermanager;

/**
 * Posted by a page that plays video, so the players elsewhere in the app can step aside:
 * source 1 is the full-screen dynamics list; action 5 = the page came to the front, 6 = it closed.
 */
public class PlayerEvent {
    public final int source;
    public final int action;

    public PlayerEvent(int source, int action) {
        this.source = source;
        this.action = action;
    }
}
