package com.zaltatro.fanxing.allinone.watch.cloudlist.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song in a cloud list: its file hash, its file id in the list, and the song's mix id.
 */
public class CloudSong implements BaseEntity {
    @SerializedName("hash")
    private String hash;
    @SerializedName("fileid")
    private int fileid;
    @SerializedName("mixsongid")
    private long mixsongid;

    public String getHash() {
        return hash;
    }

    public int getFileid() {
        return fileid;
    }

    public long getMixsongid() {
        return mixsongid;
    }
}
