/*
 * Reads EXIF size and orientation from a file path. open wraps ExifInterface and turns an empty
 * path or a read failure into null. The public methods turn that null into a null result or a 0
 * rotation. toDegrees reduces the EXIF orientation code to a clockwise angle.
 */
package com.zaltatro.fanxing.modul.friend.dynamics.select.internal.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.ExifPictureInfo;

import java.io.IOException;

/**
 * 读取图片文件的 EXIF 信息。
 */
public class ExifUtils {

    /** The picture's size and rotation; null when the file has no readable EXIF. */
    public static ExifPictureInfo readExifInfo(String path) {
        // A file that opens but lacks the size tags still yields an info object with 0 sizes,
        // which fails ExifPictureInfo.isValid.
        ExifInterface exif = open(path);
        if (exif == null) {
            return null;
        }
        ExifPictureInfo info = new ExifPictureInfo();
        info.width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
        info.height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
        // A missing orientation tag defaults to ORIENTATION_NORMAL, which gives 0.
        info.rotation = toDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        return info;
    }

    /** The rotation (0, 90, 180 or 270 degrees) that the picture's EXIF asks for; 0 without one. */
    public static int readOrientation(String path) {
        ExifInterface exif = open(path);
        if (exif == null) {
            return 0;
        }
        return toDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
    }

    /**
     * The mirrored codes count as their rotation: TRANSPOSE gives 90, FLIP_VERTICAL gives 180 and
     * TRANSVERSE gives 270. FLIP_HORIZONTAL, NORMAL and any unknown value give 0.
     */
    static int toDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Catches IOException and RuntimeException so that an unreadable or odd file reaches callers
     * as null instead of an exception.
     */
    private static ExifInterface open(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new ExifInterface(path);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
