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
    /** The same source id, under the name the album pages read. */
    public final int requestCode;

    public PhotoDeleteEvent(PhotoInfo photoInfo, int sourceId) {
        this.photoInfo = photoInfo;
        this.sourceId = sourceId;
        this.requestCode = sourceId;
    }
}
