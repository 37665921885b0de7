/*
 * Holds one song's upload fields. equals and hashCode use only mixsongid, so two entries with the
 * same id but a different name, hash or size count as the same in sets and maps.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.Objects;

public class UploadSongInfoEntity implements BaseEntity {
    public long mixsongid = 0;
    public int bitrate = 0;
    public long timelen = 0;
    public long size = 0;
    public String hash = "";
    public String name = "";
    public int number = 0;
    public int sort = 0;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadSongInfoEntity)) {
            return false;
        }
        return this.mixsongid == ((UploadSongInfoEntity) obj).mixsongid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mixsongid);
    }
}
