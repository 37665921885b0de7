package com.zaltatro.framework.event.song;

/**
 * Posted when the playing song is paused (pause true) or goes on again (pause false); pollers that
 * should not run meanwhile stop and resume on it.
 */
public class SongEvent {
    public boolean pause;

    public SongEvent(boolean pause) {
        this.pause = pause;
    }
}
