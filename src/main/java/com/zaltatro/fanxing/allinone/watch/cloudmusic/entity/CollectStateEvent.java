/*
 * Mutable carrier of one song's collected state, keyed by the song's hash; both fields are public
 * and reassignable.
 */
package com.zaltatro.fanxing.allinone.watch.cloudmusic.entity;

/**
 * 一首歌（歌的 hash）的收藏状态：collected 为已收藏
 */
public class CollectStateEvent {
    public String songHash;
    public boolean collected;

    public CollectStateEvent(String songHash, boolean collected) {
        this.songHash = songHash;
        this.collected = collected;
    }
}
