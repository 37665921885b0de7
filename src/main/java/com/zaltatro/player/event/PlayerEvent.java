package com.zaltatro.player.event;

/**
 * The audio player's state changed: info tells the song (hash) and its state (see PlayStateEvent:
 * 1 and 2 loading, 3 playing, 4 paused, 0 and 6 stopped).
 */
public class PlayerEvent {
    public final Info info;

    public PlayerEvent(Info info) {
        this.info = info;
    }

    public static class Info {
        public String hash;
        public int state;
    }
}
