package com.zaltatro.fanxing.modul.mobilelive.common.event;

/**
 * The star's song lists changed (one was created); what it carries is the changed list, or null.
 */
public class SongListChangedEvent {
    public final Object songList;

    public SongListChangedEvent(Object songList) {
        this.songList = songList;
    }
}
