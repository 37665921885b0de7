/*
 * Decodes images from files or resources at a reduced power-of-two sample size, scales,
 * center-crops and rounds bitmaps, builds two-colour gradient backgrounds and grabs single video
 * frames. Blurring goes to createBlurredBitmap and center cropping to scaleBitmapCenter, both from
 * BitmapUtil. Both decode paths follow the same two passes: read only the bounds, choose the
 * sample with sampleSize, then decode for real with the same Options object.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.graphics.drawable.GradientDrawable;

import java.io.File;

/**
 * 图片的解码、缩放与模糊（模糊与 BitmapUtil 相同）
 */
public class BitmapUtils extends BitmapUtil {

    /** 按不小于 reqWidth×reqHeight 的最大采样率解码 */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        // A null file, a missing path or a directory returns null before any decoding.
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read in this pass, filling outWidth and outHeight without allocating
        // pixels, so the file is opened twice.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Must be reset before the second pass, or that decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** 按同样的采样率解码一张资源图 */
    public static Bitmap decodeScaled(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int sampleSize(BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        int sample = 1;
        // Doubling continues while a further halving still meets both targets. For example, a
        // 4000×3000 image asked for at 1000×700 tries 2000×1500 (ok, sample 2), then 1000×750 (ok,
        // sample 4), then 500×375 (fails). The sample is 4, giving 1000×750, which is never below
        // the request.
        while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap decodeFile(File file, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(file, reqWidth, reqHeight);
    }

    public static Bitmap decodeScaled(String path, int reqWidth, int reqHeight) {
        // A null path returns null instead of building a File.
        return path == null ? null : decodeSampledBitmap(new File(path), reqWidth, reqHeight);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // Non-positive sizes return the same bitmap object unchanged.
            return bitmap;
        }
        // Filtering is on, for a smoother result when shrinking or enlarging.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }

    /**
     * This method and createBlurBitmap both pass their arguments unchanged to createBlurredBitmap.
     */
    public static Bitmap blur(Context context, int overlayColor, Bitmap source, int width, int height, int scale, int radius) {
        return createBlurredBitmap(context, overlayColor, source, width, height, scale, radius);
    }

    public static Bitmap createBlurBitmap(Context context, int overlayColor, Bitmap source, int width, int height,
                                          int scale, int radius) {
        return createBlurredBitmap(context, overlayColor, source, width, height, scale, radius);
    }

    /** 两色渐变、四角圆角的背景 */
    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int startColor,
                                                          int endColor, int topLeft, int topRight, int bottomRight,
                                                          int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        // The radii go in x,y pairs clockwise from top-left, so each corner gets one circular
        // radius in pixels.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /** 居中裁成 size×size 的方图 */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        return scaleBitmapCenter(bitmap, size, size);
    }

    /** 视频在 timeUs（微秒）处的一帧，option 为 MediaMetadataRetriever 的 OPTION_*；取不到时为 null */
    public static Bitmap getVideoFrame(String path, int option, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path makes setDataSource throw IllegalArgumentException, which is a
            // RuntimeException and gives null; getFrameAtTime can also return null on its own.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs, option);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Runs after a successful return too, so the retriever's native resources are
                // freed on every path.
                retriever.release();
            } catch (Exception ignored) {
                // 释放失败不影响已取到的帧
            }
        }
    }

    /** 居中裁成 size×size 并把四角切圆（半径为边长的十分之一） */
    public static Bitmap roundCorner(Bitmap bitmap, int size) {
        Bitmap square = scaleBitmap(bitmap, size);
        // scaleBitmap already returns the input when size is 0 or below; this check keeps such an
        // input away from createBitmap, which needs positive sizes.
        if (square == null || size <= 0) {
            return square;
        }
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never shows, since the shader bitmap is exactly size×size, just like the rectangle
        // drawn.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, size 200 gives a 20-pixel radius on both axes.
        float radius = size / 10f;
        new Canvas(output).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        return output;
    }
}
