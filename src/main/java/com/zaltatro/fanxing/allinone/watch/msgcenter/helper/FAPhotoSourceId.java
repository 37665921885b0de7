/*
 * Source-only int constants, 16 to 19, identifying where a photo view was opened from.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FAPhotoSourceId {
    int FromDynamicView = 16;
    int FromUserAlbum = 17;
    int FromUserInfoGallery = 18;
    int FromMsgRecommendGallery = 19;
}
