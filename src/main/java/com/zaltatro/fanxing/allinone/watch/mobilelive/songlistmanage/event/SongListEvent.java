package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.event;

/**
 * Posted when the song that waited to be sung leaves the star's list (sung or cancelled); songId
 * may be null when none was waiting.
 */
public class SongListEvent {
    public String songId;

    public SongListEvent(String songId) {
        this.songId = songId;
    }
}
