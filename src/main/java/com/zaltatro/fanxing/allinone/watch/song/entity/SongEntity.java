package com.zaltatro.fanxing.allinone.watch.song.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song of a star's song list (parsed with Gson): its id, hash, name and singer, the star it
 * belongs to, the flags (1 = yes) for original, hot and new, whether the star takes orders for it,
 * its score out of 10 and how many users sent gifts for it.
 */
public class SongEntity implements BaseEntity, java.io.Serializable {
    public long id;
    public String hash = "";
    public String songName = "";
    public String singerName = "";
    public long kugouId;
    public int isOriginal;
    public int isHot;
    public int isNew;
    public boolean haveOrder;
    public double score;
    public int giftUsers;

    public SongEntity() {
    }

    public SongEntity(String songName, String singerName, String hash, int isOriginal, int isHot, int isNew,
                      int giftUsers, double score) {
        this.songName = songName;
        this.singerName = singerName;
        this.hash = hash;
        this.isOriginal = isOriginal;
        this.isHot = isHot;
        this.isNew = isNew;
        this.giftUsers = giftUsers;
        this.score = score;
    }
}
