package com.zaltatro.common.player.fxplayer.pusher;

import android.os.SystemClock;

import java.nio.ByteBuffer;

/**
 * Helpers of the stream pusher: the capture clock, and the conversion of a camera YUV frame
 * (NV21 or NV12) to an RGBA frame for face detection.
 */
public class PusherUtil {

    /**
     * The pusher's clock: milliseconds since boot, as frame timestamps use.
     */
    public static long getCTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Turns the srcW x srcH camera frame into a dstW x dstH RGBA frame in rgba: the frame is
     * rotated clockwise by rotation degrees (0, 90, 180, 270), scaled to the output size and
     * mirrored horizontally if asked. isNV21 tells the chroma order (V before U); scale is working
     * room and is not needed here.
     */
    public static void yuvScaleRorateToRGB(ByteBuffer yuv, ByteBuffer scale, ByteBuffer rgba, boolean isNV21,
                                           int srcW, int srcH, int dstW, int dstH, int rotation, boolean mirror) {
        if (yuv == null || rgba == null || srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0
                || rgba.capacity() < dstW * dstH * 4 || yuv.capacity() < srcW * srcH * 3 / 2) {
            return;
        }
        boolean swap = rotation == 90 || rotation == 270;
        int rotW = swap ? srcH : srcW;
        int rotH = swap ? srcW : srcH;
        int frameSize = srcW * srcH;
        for (int oy = 0; oy < dstH; oy++) {
            for (int ox = 0; ox < dstW; ox++) {
                int rx = (mirror ? dstW - 1 - ox : ox) * rotW / dstW;
                int ry = oy * rotH / dstH;
                int sx;
                int sy;
                switch (rotation) {
                    case 90:
                        sx = ry;
                        sy = srcH - 1 - rx;
                        break;
                    case 180:
                        sx = srcW - 1 - rx;
                        sy = srcH - 1 - ry;
                        break;
                    case 270:
                        sx = srcW - 1 - ry;
                        sy = rx;
                        break;
                    default:
                        sx = rx;
                        sy = ry;
                        break;
                }
                int luma = yuv.get(sy * srcW + sx) & 0xff;
                int uvIndex = frameSize + (sy >> 1) * srcW + (sx & ~1);
                int first = yuv.get(uvIndex) & 0xff;
                int second = yuv.get(uvIndex + 1) & 0xff;
                int v = (isNV21 ? first : second) - 128;
                int u = (isNV21 ? second : first) - 128;
                int out = (oy * dstW + ox) * 4;
                rgba.put(out, (byte) clamp(luma + (int) (1.402f * v)));
                rgba.put(out + 1, (byte) clamp(luma - (int) (0.344f * u + 0.714f * v)));
                rgba.put(out + 2, (byte) clamp(luma + (int) (1.772f * u)));
                rgba.put(out + 3, (byte) 0xff);
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
