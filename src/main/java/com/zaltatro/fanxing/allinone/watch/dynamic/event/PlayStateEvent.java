package com.zaltatro.fanxing.allinone.watch.dynamic.event;

/**
 * The play state of a medium (mediaType 4: a song, by hash): 0 idle, 1 and 2 loading, 3 playing,
 * 4 paused, 6 stopped.
 */
public class PlayStateEvent {
    public int mediaType;
    public int state;
    public String hash;

    public PlayStateEvent(int mediaType, int state, String hash) {
        this.mediaType = mediaType;
        this.state = state;
        this.hash = hash;
    }
}
