/*
 * Holds the report in public fields that only the constructor fills, in its argument order.
 * Nothing checks the values, so empty ids or hashes and a zero length pass through exactly as the
 * caller gives them.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 主播从歌单点播的歌曲，播放时上报：歌单、歌单类型和歌曲。
 */
public class ReportSongPlayEntity implements BaseEntity {
    public String globalCollectionId;
    public int listType;
    public String hash;
    public long mixSongId;
    public int timelen;

    public ReportSongPlayEntity(String globalCollectionId, int listType, String hash, long mixSongId, int timelen) {
        this.globalCollectionId = globalCollectionId;
        this.listType = listType;
        this.hash = hash;
        this.mixSongId = mixSongId;
        this.timelen = timelen;
    }
}
