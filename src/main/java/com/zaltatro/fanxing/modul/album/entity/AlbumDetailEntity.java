package com.zaltatro.fanxing.modul.album.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The album that sells a paid song (Gson): the album the song download asks to open.
 */
public class AlbumDetailEntity implements BaseEntity {
    public String album_id;
    public String album_name;
    public String author_name;
    public String sizable_cover;
    /** The hash of the paid song that the album sells. */
    public String hashValue;
    public int newPayType;
    /** In coins. */
    public long price;
}
