/*
 * Prepares the part images of DIY rocket and car gifts. scaleBitmap resizes an image. createPart
 * wraps scaling plus corner rounding in a BitmapTransform for the image loader. resolvePath turns
 * file uris into plain paths, and isSupported gates the feature on the device's OpenGL ES version.
 * The part-list checks only test for a non-empty list.
 */
package com.zaltatro.fanxing.allinone.provider.gift;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.gift.DiyPartProcessor;
import com.zaltatro.fanxing.allinone.base.faimage.BitmapTransform;
import com.zaltatro.fanxing.allinone.base.faimage.ImageInfo;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketPartEntity;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.util.List;

/**
 * The app's DiyPartProcessor: scales and rounds the part images of DIY rocket and car gifts.
 */
public class DiyPartProcessorImpl implements DiyPartProcessor {

    private static final String FILE_SCHEME = "file://";

    /** OpenGL ES 2.0, which the DIY gift animations draw with. */
    private static final int GL_ES_2 = 0x20000;

    @Override
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a non-positive target size returns the input unchanged.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // When the size already matches, the same object comes back, so callers may receive the
        // very bitmap they passed in.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        // filter true smooths the scaled pixels instead of picking nearest neighbours.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A transform that scales the part image to the target size and rounds its corners by radius. */
    @Override
    public BitmapTransform createPart(final float radius) {
        return new BitmapTransform() {
            @Override
            public Bitmap transform(ImageInfo imageInfo, Bitmap b, int width, int height) {
                Bitmap scaled = scaleBitmap(b, width, height);
                // A radius of 0 or below leaves the plain scaled bitmap with square corners.
                if (scaled == null || radius <= 0) {
                    return scaled;
                }
                // A fresh ARGB_8888 bitmap starts transparent, so the corners cut off by the
                // rounded rect stay see-through.
                Bitmap out = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The shader paints the scaled pixels through the rounded rect; the rect equals
                // the bitmap size, so CLAMP never has to extend an edge.
                paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(out).drawRoundRect(new RectF(0, 0, scaled.getWidth(), scaled.getHeight()), radius, radius, paint);
                return out;
            }
        };
    }

    /** The local file path of a part resource: a file:// uri loses its scheme, other paths stay. */
    @Override
    public String resolvePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.startsWith(FILE_SCHEME) ? path.substring(FILE_SCHEME.length()) : path;
    }

    @Override
    public boolean hasRocketParts(List<DiyRocketPartEntity> parts) {
        return parts != null && !parts.isEmpty();
    }

    @Override
    public boolean hasCarParts(List<DiyCarPartEntity> parts) {
        return parts != null && !parts.isEmpty();
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 is 2.0 and a 3.0
        // device (0x30000) also passes.
        return info != null && info.reqGlEsVersion >= GL_ES_2;
    }
}
