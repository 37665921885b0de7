package com.zaltatro.fanxing.allinone.watch.mobilelive.user.event;

/**
 * A song of the star's live started to play (an empty hash: the playing stopped).
 */
public class SongPlayStartEvent {
    public final String hash;
    private final String songName;

    public SongPlayStartEvent(String hash, String songName) {
        this.hash = hash;
        this.songName = songName;
    }

    public String getSongName() {
        return songName;
    }
}
