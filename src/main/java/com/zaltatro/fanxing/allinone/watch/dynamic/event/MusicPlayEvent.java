package com.zaltatro.fanxing.allinone.watch.dynamic.event;

/**
 * The music bar's play state changed: the page source that plays, the song hash and the new state.
 */
public class MusicPlayEvent {
    public int source;
    public String hash;
    public int playState;

    public MusicPlayEvent(int source, String hash, int playState) {
        this.source = source;
        this.hash = hash;
        this.playState = playState;
    }
}
