/*
 * Holds the photo and the source id as public mutable fields; PhotoDownloadEvent extends it
 * without adding fields.
 */
package com.zaltatro.fanxing.core.modul.photo.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * 大图浏览页保存照片；sourceType 为打开浏览页时传入的来源 id
 */
public class PhotoSavedEvent implements BaseEntity {
    public PhotoInfo photoInfo;
    public int sourceType;

    public PhotoSavedEvent(PhotoInfo photoInfo, int sourceType) {
        this.photoInfo = photoInfo;
        this.sourceType = sourceType;
    }
}
