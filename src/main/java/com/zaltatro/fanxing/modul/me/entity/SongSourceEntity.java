package com.zaltatro.fanxing.modul.me.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The listening address of a song: the url to play, the hash it was asked for, its length, its
 * size and its quality (4: a low-quality copy).
 */
public class SongSourceEntity implements BaseResponse {
    public String playUrl;
    public String songHash;
    public long timeLength;
    public long fileSize;
    public int quality;
}
