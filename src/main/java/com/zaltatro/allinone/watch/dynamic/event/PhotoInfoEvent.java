/*
 * Passes a PhotoInfo and a position straight to the BasePhotoEvent constructor and adds no fields
 * of its own.
 */
package com.zaltatro.allinone.watch.dynamic.event;

import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;

public class PhotoInfoEvent extends BasePhotoEvent {

    public PhotoInfoEvent(PhotoInfo photoInfo, int position) {
        super(photoInfo, position);
    }
}
