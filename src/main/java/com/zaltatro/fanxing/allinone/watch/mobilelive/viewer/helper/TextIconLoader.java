/*
 * Loads a small icon to show in front of text without changing the text's layout once the icon
 * arrives. loadTextIcon returns a ProxyDrawable wrapping a 14dp placeholder right away and starts
 * an ImageLoader request. When the image loads, IconLoadCallback swaps the proxy's delegate for
 * the bitmap and redraws the TextView. The callback holds the view and context weakly, so if
 * either has been collected the result is dropped and the placeholder stays.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * @Description 文字前面的Icon加载器
 */
public class TextIconLoader {

    /**
     * 加载图标
     *
     * @param context context
     * @param textView textView
     * @param url 图标url
     */
    public Drawable loadTextIcon(Context context, final TextView textView, String url) {

        Drawable placeholder = context.getResources().getDrawable(ResourceIds.DrawableRes.text_icon_placeholder);
        // The placeholder and the loaded bitmap are both sized to a 14dp square, so the proxy's
        // bounds never change when the image replaces the placeholder.
        placeholder.setBounds(0, 0, DisplayUtils.dip2px(context, 14f), DisplayUtils.dip2px(context, 14f));

        ProxyDrawable proxyDrawable = new ProxyDrawable(placeholder);
        proxyDrawable.setBounds(placeholder.getBounds());

        IconLoadCallback callback = new IconLoadCallback(context, textView, proxyDrawable);

        ImageLoader.with(context).load(url).setCallback(callback).start();

        return proxyDrawable;
    }


    /**
     * 图片加载回调
     */
    static class IconLoadCallback extends ImageLoadCallback {
        private WeakReference<TextView> viewRef;
        private WeakReference<Context> contextRef;
        ProxyDrawable drawable;

        @Override
        public void onResult(Object bmp) {
            // The result is cast straight to Bitmap, so the load must deliver a bitmap.
            applyBitmap((Bitmap) bmp);
        }

        public IconLoadCallback(Context context, TextView view, ProxyDrawable drawable) {
            viewRef = new WeakReference<>(view);
            contextRef = new WeakReference<>(context);
            this.drawable = drawable;
        }

        public void applyBitmap(Bitmap bmp) {
            if (viewRef == null || contextRef == null) {
                return;
            }
            TextView view = viewRef.get();
            Context context = contextRef.get();
            if (view == null || context == null) {
                return;
            }
            Drawable realDrawable = new BitmapDrawable(context.getResources(), bmp);
            realDrawable.setBounds(0, 0, DisplayUtils.dip2px(context, 14f), DisplayUtils.dip2px(context, 14f));
            drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 14f), DisplayUtils.dip2px(context, 14f));
            // Only the delegate is swapped; the TextView keeps the same proxy object. Invalidating
            // both the drawable and the view makes the new image appear.
            drawable.delegate = realDrawable;
            drawable.invalidateSelf();
            view.invalidate();
        }
    }

    /**
     * 代理Drawable，因为textView只会测量一次，所以需要个proxy屏蔽绘制的细节。
     */
    static class ProxyDrawable extends BitmapDrawable {

        protected Drawable delegate;

        public ProxyDrawable(Drawable delegate) {
            this.delegate = delegate;
        }


        @Override
        public void draw(Canvas canvas) {

            // The proxy has no bitmap of its own, so it draws nothing while delegate is null.
            if (delegate != null) {
                delegate.draw(canvas);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            // Reports the current delegate's size: the placeholder's before loading and the
            // bitmap's after; delegate must be non-null here.
            return delegate.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return delegate.getIntrinsicHeight();
        }

    }
}
