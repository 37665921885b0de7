package com.zaltatro.fanxing.modul.album.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The album that sells a paid song (Gson): the album the song download asks to open.
 */
public class AlbumDetailEntity implements BaseEntity {
    public long albumId;
    public String albumName;
    public String picUrl;
    public double price;
    public int payType;
}
