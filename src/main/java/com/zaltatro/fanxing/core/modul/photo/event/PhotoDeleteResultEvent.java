package com.zaltatro.fanxing.core.modul.photo.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The outcome of a {@link PhotoDeleteEvent}, for the viewer with the same source id.
 */
public class PhotoDeleteResultEvent implements BaseEntity {
    public final int sourceId;
    public final boolean success;
    public final String message;

    public PhotoDeleteResultEvent(PhotoDeleteEvent request, boolean success, String message) {
        this.sourceId = request != null ? request.sourceId : 0;
        this.success = success;
        this.message = message;
    }
}
