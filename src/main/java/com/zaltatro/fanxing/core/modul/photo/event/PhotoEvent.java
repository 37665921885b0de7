/*
 * Base class of PhotoSlideEvent and, through it, PhotoPageSelectedEvent; both set photoInfo and
 * source through this constructor.
 */
package com.zaltatro.fanxing.core.modul.photo.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * 大图浏览页切换到一张照片；source 为打开浏览页时传入的来源 id
 */
public class PhotoEvent implements BaseEntity {
    public PhotoInfo photoInfo;
    public int source;

    public PhotoEvent(PhotoInfo photoInfo, int source) {
        this.photoInfo = photoInfo;
        this.source = source;
    }
}
