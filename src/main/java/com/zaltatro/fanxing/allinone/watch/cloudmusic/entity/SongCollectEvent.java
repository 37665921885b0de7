package com.zaltatro.fanxing.allinone.watch.cloudmusic.entity;

/**
 * A song (by hash) was collected or uncollected; success is false when the request failed.
 */
public class SongCollectEvent {
    public String hash;
    public boolean collected;
    public boolean success;

    public SongCollectEvent(String hash, boolean collected, boolean success) {
        this.hash = hash;
        this.collected = collected;
        this.success = success;
    }
}
