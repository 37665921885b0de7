package com.zaltatro.common.event.song;

/**
 * Posted when the song player starts or stops playing.
 */
public class SongEvent {
    public final boolean playing;

    public SongEvent(boolean playing) {
        this.playing = playing;
    }
}
