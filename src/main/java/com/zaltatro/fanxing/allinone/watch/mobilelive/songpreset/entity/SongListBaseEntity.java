package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A row of the star's recommended song list (Gson), also made from a search result to be added
 * to the preset list: name, singer, file hash, duration, mix song id, where it came from
 * (sourceType, sourceId) and whether it is already preset.
 */
public class SongListBaseEntity implements BaseEntity {
    public String songName = "";
    public String singerName = "";
    public String hash = "";
    public int duration;
    public long mixSongId;
    public int sourceType;
    public long sourceId;
    public boolean isPreset;
}
