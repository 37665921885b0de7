/*
 * Image-loading transformation that paints the source onto a new bitmap of the same size, but only
 * inside a rounded rectangle inset by margin, so the corners and border stay transparent. radius
 * and margin are clamped when the object is built and folded into getKey, so transforms with
 * different parameters produce different keys.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import com.zaltatro.fanxing.allinone.base.faimage.FABaseTransformation;
import com.zaltatro.fanxing.allinone.base.faimage.ImageInfo;

/**
 * 圆角变换：以 radius 像素的圆角绘制整张图，四周留 margin 像素透明边。
 */
public class RoundTransformation extends FABaseTransformation {
    private final int radius;
    private final int margin;

    public RoundTransformation(int radius, int margin) {
        // Negative values clamp to 0; radius 0 gives square corners and margin 0 fills the whole
        // bitmap.
        this.radius = Math.max(0, radius);
        this.margin = Math.max(0, margin);
    }

    public RoundTransformation(int radius) {
        this(radius, 0);
    }

    @Override
    public Bitmap transform(ImageInfo imageInfo, Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // The requested width and height are not used, so the output matches the source size;
        // ARGB_8888 keeps the alpha channel that the transparent corners need.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 100x80 source with margin 4 draws into the rectangle from (4,4) to (96,76).
        RectF rect = new RectF(margin, margin, w - margin, h - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return output;
    }

    @Override
    public String getKey() {
        return super.getKey() + "(" + radius + "," + margin + ")";
    }
}
