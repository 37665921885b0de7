package com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity;

/**
 * 图片 EXIF 里的尺寸和旋转角度（度）。
 */
public class ExifPictureInfo {

    public int width;
    public int height;
    public int rotation;

    /** Both sizes were read. */
    public boolean isValid() {
        return width > 0 && height > 0;
    }
}
