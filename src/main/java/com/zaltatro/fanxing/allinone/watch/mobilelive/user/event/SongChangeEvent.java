package com.zaltatro.fanxing.allinone.watch.mobilelive.user.event;

/**
 * The song that the star's live plays changed; an empty songHash: no song plays now.
 */
public class SongChangeEvent {
    public final String songHash;

    public SongChangeEvent(String songHash) {
        this.songHash = songHash;
    }
}
