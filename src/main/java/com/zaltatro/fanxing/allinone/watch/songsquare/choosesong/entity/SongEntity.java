package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

/**
 * A song to offer a reward for (parsed with Gson): name, singer and hash, how many live stars can
 * sing it and how often it was ordered.
 */
public class SongEntity implements BaseEntity, Serializable {
    public String songName = "";
    public String singerName = "";
    public String hash = "";
    public int canSingOnLiveStars;
    public int times;
    public int rewardCount;
    public String albumCover = "";

    public SongEntity() {
    }

    public SongEntity(String songName, String singerName, String hash, int canSingOnLiveStars, int times, int rewardCount, String albumCover) {
        this.songName = songName;
        this.singerName = singerName;
        this.hash = hash;
        this.canSingOnLiveStars = canSingOnLiveStars;
        this.times = times;
        this.rewardCount = rewardCount;
        this.albumCover = albumCover;
    }
}
