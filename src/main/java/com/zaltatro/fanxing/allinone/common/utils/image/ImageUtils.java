/*
 * Decides whether a path is an image, first by its extension and then by decoding only the file's
 * header, so files without a known suffix can still be recognised.
 */
package com.zaltatro.fanxing.allinone.common.utils.image;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import java.util.Locale;

/** 图片文件判断。 */
public final class ImageUtils {
    private static final String[] IMAGE_EXTS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp", ".heic", ".heif"};

    private ImageUtils() {
    }

    /** 按扩展名判断；没有可识别的扩展名时读取文件头判断能否解码为图片。 */
    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device locale, so ".JPG" matches ".jpg".
        String lower = path.toLowerCase(Locale.US);
        for (String ext : IMAGE_EXTS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and no pixels are allocated; decodeFile returns null here, and
        // the size shows up in options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sizes are set to positive values only when the header decoded as an image, so
        // missing or non-image files give false.
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
