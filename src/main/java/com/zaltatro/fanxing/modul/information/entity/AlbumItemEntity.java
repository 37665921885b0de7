package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An album of a star's music page (Gson): cover (may hold a "{size}" placeholder), name, price
 * and pay type (0 free).
 */
public class AlbumItemEntity implements BaseEntity {
    private long albumId;
    private String albumName;
    private String picUrl;
    private double price;
    private int payType;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public int getPayType() {
        return payType;
    }
}
