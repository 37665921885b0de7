package com.zaltatro.fanxing.core.modul.photo.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

/**
 * Asks the album page that opened the photo viewer (known by its source id) to delete a photo.
 * The album answers with a {@link PhotoDeleteResultEvent}.
 */
public class PhotoDeleteEvent implements BaseEntity {
    public final PhotoInfo photoInfo;
    public final int sourceId;

    public PhotoDeleteEvent(PhotoInfo photoInfo, int sourceId) {
        this.photoInfo = photoInfo;
        this.sourceId = sourceId;
    }
}
