package com.zaltatro.fanxing.allinone.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Bitmaps that a page hands over as text.
 */
public class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * Decodes a Base64 image, with or without a "data:image/...;base64," prefix. Null for empty or
     * undecodable text.
     */
    public static Bitmap decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
        try {
            byte[] bytes = Base64.decode(base64.substring(comma + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
