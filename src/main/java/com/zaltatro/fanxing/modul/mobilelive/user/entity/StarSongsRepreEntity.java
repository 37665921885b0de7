/*
 * Holds a total count, a repreSong string and a list of SongDetail entries, each with a name,
 * album id, hash and repre and origin flags.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class StarSongsRepreEntity implements BaseEntity {
    public int total;
    public String repreSong;
    public List<SongDetail> list;

    public static class SongDetail implements BaseEntity {
        public String songName;
        public long albumId;
        public String songHash;
        public boolean repre;
        public boolean origin;
    }
}
