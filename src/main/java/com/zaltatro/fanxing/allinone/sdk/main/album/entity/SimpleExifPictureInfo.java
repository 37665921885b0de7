/*
 * Carries a picture's EXIF rotation and pixel size; isValid stays false until both width and
 * height are positive, as on a new object.
 */
package com.zaltatro.fanxing.allinone.sdk.main.album.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * exif 图片信息
 */
public class SimpleExifPictureInfo implements BaseResponse {
    public int rotation;
    public int width;
    public int height;

    public boolean isValid() {
        return width > 0 && height > 0;
    }
}
