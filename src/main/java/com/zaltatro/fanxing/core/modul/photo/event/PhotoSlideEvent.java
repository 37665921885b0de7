/*
 * type is copied from source once in the constructor; later writes to either field do not change
 * the other.
 */
package com.zaltatro.fanxing.core.modul.photo.event;

import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * 大图浏览页的滑动切换；type 与 source 同为来源 id
 */
public class PhotoSlideEvent extends PhotoEvent {
    public int type;

    public PhotoSlideEvent(PhotoInfo photoInfo, int source) {
        super(photoInfo, source);
        this.type = source;
    }
}
