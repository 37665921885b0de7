package com.zaltatro.fanxing.allinone.watch.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song's details in a star's room (parsed with Gson): name, singer, hash, album cover (its URL
 * holds a "{size}" placeholder), how often it was sung there and its score out of 10.
 */
public class SongDetailEntity implements BaseEntity {
    public String songName = "";
    public String singerName = "";
    public String songHash = "";
    public String albumCover = "";
    public int pointNum;
    public double score;
}
