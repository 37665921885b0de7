/*
 * Passes the width, height and frame bytes unchanged to ImageDecodeUtils.decodeToBitmap and
 * returns its Bitmap.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.graphics.Bitmap;

/** 视频帧数据转 Bitmap，规则见 {@link ImageDecodeUtils#decodeToBitmap}。 */
public final class FrameImageUtils {
    private FrameImageUtils() {
    }

    public static Bitmap toBitmap(int width, int height, byte[] data) {
        return ImageDecodeUtils.decodeToBitmap(width, height, data);
    }
}
