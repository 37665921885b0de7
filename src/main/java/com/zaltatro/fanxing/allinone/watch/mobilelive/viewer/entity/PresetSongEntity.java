/*
 * Describes one preset song by ids, names, hash, play count and duration, add time and flags. It
 * implements Serializable as well as BaseEntity. The short constructor fills the common fields and
 * forwards to the full one.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.io.Serializable;

public class PresetSongEntity implements BaseEntity, Serializable {
    public long songId;
    public String songName;
    public String singerName;
    public String songHash;
    public int isTop;
    public int playNum;
    public String keyword;
    public long addTime;
    public int playDuration;
    public long userId;
    public int isHot;//是否是热门歌曲
    public int isOriginal;//是否原创歌曲

    /**
     * Forwards with addTime, isHot, isOriginal and userId all set to 0. Neither constructor sets
     * isTop or keyword, so they stay 0 and null until assigned.
     */
    public PresetSongEntity(long songId, String songName, String singerName, String songHash, int playNum, int playDuration) {
        this(songId, songName, singerName, songHash, playNum, playDuration, 0, 0, 0, 0);
    }

    public PresetSongEntity(long songId, String songName, String singerName, String songHash, int playNum, int playDuration, long addTime, int isHot, int isOriginal, long userId) {
        this.songId = songId;
        this.userId = userId;
        this.songName = songName;
        this.songHash = songHash;
        this.singerName = singerName;
        this.playNum = playNum;
        this.addTime = addTime;
        this.playDuration = playDuration;
        this.isHot = isHot;
        this.isOriginal = isOriginal;
    }
}
