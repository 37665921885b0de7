package com.zaltatro.host.player.event;

/**
 * Posted by the host's song player: online is true while it plays a song from the network, so
 * that connections that should not run meanwhile stop, and false once it stops.
 */
public class SongEvent {
    public final boolean online;

    public SongEvent(boolean online) {
        this.online = online;
    }
}
