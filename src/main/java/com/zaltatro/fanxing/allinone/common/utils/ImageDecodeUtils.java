/*
 * Turns a frame's byte array into a Bitmap. When the array is large enough it copies the bytes as
 * raw four-byte pixels; otherwise it decodes them as an encoded image.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.nio.ByteBuffer;

/**
 * 把视频帧数据转成 Bitmap：数据长度够 width*height*4 时按 RGBA_8888 原始像素处理，
 * 否则当作编码图片（JPEG/PNG 等）解码。无法转换时返回 null。
 */
public final class ImageDecodeUtils {
    private ImageDecodeUtils() {
    }

    public static Bitmap decodeToBitmap(int width, int height, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Widening to long keeps width*height*4 from overflowing int. For example, 1920x1080 needs
        // at least 8294400 bytes, and any trailing bytes beyond that are ignored.
        if (width > 0 && height > 0 && (long) data.length >= (long) width * height * 4) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, width * height * 4));
            return bitmap;
        }
        // Gives null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
