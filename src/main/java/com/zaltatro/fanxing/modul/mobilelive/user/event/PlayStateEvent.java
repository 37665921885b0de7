package com.zaltatro.fanxing.modul.mobilelive.user.event;

/**
 * The state of the star's song player (2: the song ended) with the play mode of its list
 * (1 in order, 2 one song, 3 random).
 */
public class PlayStateEvent {
    private final int state;
    private final int playMode;

    public PlayStateEvent(int state, int playMode) {
        this.state = state;
        this.playMode = playMode;
    }

    public int getState() {
        return state;
    }

    public int getPlayMode() {
        return playMode;
    }
}
