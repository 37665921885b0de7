/*
 * Wraps the app's image loader in a chained builder bound to one ImageView. Each builder makes its
 * app request once, in its constructor, from the view's context. Each setter forwards to that
 * request and returns the same builder. submit sends the request into the view. Rotation and round
 * corners are bitmap transforms added to the request, so they work on the loaded picture before it
 * is shown.
 */
package com.zaltatro.shortvideo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.BitmapTransform;
import com.zaltatro.fanxing.allinone.base.faimage.ImageInfo;

/**
 * The short-video pages' image loading into one view: a request names its source, placeholder,
 * size, rotation and shape, and submit (or show) loads it through the app's image loader.
 */
public class ImageLoader {

    /**
     * A new builder, and so a new app request, for each call.
     */
    public static RequestBuilder with(ImageView view) {
        return new RequestBuilder(view);
    }

    public static class RequestBuilder {
        private final ImageView view;
        private final com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder request;

        RequestBuilder(ImageView view) {
            this.view = view;
            this.request = com.zaltatro.fanxing.allinone.base.faimage.ImageLoader.with(view.getContext());
        }

        /**
         * The model goes to the app loader as it is; loadUrl and loadUri only give it a typed
         * entry.
         */
        public RequestBuilder load(Object model) {
            request.load(model);
            return this;
        }

        public RequestBuilder loadUrl(String url) {
            return load(url);
        }

        public RequestBuilder loadUri(Uri uri) {
            return load(uri);
        }

        public RequestBuilder placeholder(int resId) {
            request.placeholder(resId);
            return this;
        }

        public RequestBuilder resize(int width, int height) {
            request.resize(width, height);
            return this;
        }

        /** Turns the picture clockwise by the given degrees (0 leaves it). */
        public RequestBuilder rotate(int degrees) {
            // Multiples of 360, including 0 and -360, add no transform because they leave the
            // picture unchanged. Other values are kept as given: 90 and -270 both add a transform.
            if (degrees % 360 != 0) {
                request.transform(new RotateTransform(degrees));
            }
            return this;
        }

        public RequestBuilder transform(BitmapTransform transform) {
            request.transform(transform);
            return this;
        }

        /**
         * Nothing loads until here; the earlier calls only configure the request.
         */
        public void submit() {
            request.into(view);
        }

        public void show() {
            submit();
        }
    }

    /** Rounds the picture's corners by radius, inside a margin left clear on every side. */
    public static class RoundTransform implements BitmapTransform {
        private final int radius;
        private final int margin;

        public RoundTransform(int radius, int margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        public Bitmap transform(ImageInfo imageInfo, Bitmap b, int width, int height) {
            // The output has the input's own size, not width and height. Pixels outside the
            // rounded rect stay transparent in the new ARGB_8888 bitmap.
            Bitmap out = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader maps the picture 1:1 from the canvas origin, so the margin crops
            // the edges rather than scaling them. A 100x100 picture with margin 10 keeps 10..90
            // and leaves a clear 10 px band around it.
            paint.setShader(new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawRoundRect(new RectF(margin, margin, b.getWidth() - margin, b.getHeight() - margin),
                    radius, radius, paint);
            return out;
        }
    }

    /**
     * createBitmap with the matrix sizes the result to the rotated bounds: 90 degrees on a 200x100
     * picture gives 100x200. The filter flag smooths angles that are not right angles.
     */
    private static class RotateTransform implements BitmapTransform {
        private final int degrees;

        RotateTransform(int degrees) {
            this.degrees = degrees;
        }

        @Override
        public Bitmap transform(ImageInfo imageInfo, Bitmap b, int width, int height) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        }
    }
}
