/*
 * The constructor does not set position, so it reads 0 until assigned on the public field.
 */
package com.zaltatro.fanxing.core.modul.photo.event;

import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * 大图浏览页选中了第 position 张；订阅 PhotoSlideEvent、PhotoEvent 的页面也会收到
 */
public class PhotoPageSelectedEvent extends PhotoSlideEvent {
    public int position;

    public PhotoPageSelectedEvent(PhotoInfo photoInfo, int source) {
        super(photoInfo, source);
    }
}
