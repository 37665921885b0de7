/*
 * Event object: photo and source are fixed at construction, while action stays 0 until the sender
 * assigns it.
 */
package com.zaltatro.allinone.watch.dynamic.event;

import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * 大图浏览页里对一张照片的操作：photo 为照片，source 为打开浏览页时的来源 id，action 为操作（16 保存）
 */
public class BasePhotoEvent {

    public final PhotoInfo photo;
    public final int source;
    public int action;

    public BasePhotoEvent(PhotoInfo photo, int source) {
        this.photo = photo;
        this.source = source;
    }
}
