package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song of the star's preset list (parsed with Gson): its id, name, singer and hash, the album
 * cover, the flags (1 = yes) for original, new, hot and taking orders, how often it was played and
 * accepted, and its score out of 10.
 */
public class PresetSongInfo implements BaseEntity {
    public long id;
    public String songName = "";
    public String singerName = "";
    public String hash = "";
    public String albumCoverUrl = "";
    public int isOriginal;
    public int isNew;
    public int isHot;
    public int haveOrder;
    public int playNum;
    public int acceptNum;
    public double score;

    public long getSongId() {
        return id;
    }

    public String getSongName() {
        return songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongHash() {
        return hash;
    }
}
