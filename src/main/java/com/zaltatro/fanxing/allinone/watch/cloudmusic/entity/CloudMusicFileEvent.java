package com.zaltatro.fanxing.allinone.watch.cloudmusic.entity;

/**
 * The result of adding a song to the favorites list (download true) or taking it out (false):
 * whether it worked, and the song's hash.
 */
public class CloudMusicFileEvent {
    public final boolean download;
    public final boolean success;
    public final String hash;

    public CloudMusicFileEvent(boolean download, boolean success, String hash) {
        this.download = download;
        this.success = success;
        this.hash = hash;
    }
}
