/*
 * Carries the same photo and source as its parent; only its class tells a download from a save.
 */
package com.zaltatro.fanxing.core.modul.photo.event;

import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * 点了下载、开始保存照片时发出；订阅 PhotoSavedEvent 的页面也会收到
 */
public class PhotoDownloadEvent extends PhotoSavedEvent {

    public PhotoDownloadEvent(PhotoInfo photoInfo, int sourceType) {
        super(photoInfo, sourceType);
    }
}
