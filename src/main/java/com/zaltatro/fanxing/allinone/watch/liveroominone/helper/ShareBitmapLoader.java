/*
 * Loads a share card's background from a URL through ImageLoader and caches the outcome on the
 * instance: load starts the request, and the result or error handler stores the bitmap and a
 * failure flag, then passes the bitmap or null to the callback set by setCallback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;

/**
 * Loads the background picture of a share card (its address) and keeps it; the callback hears
 * the picture, or null when it could not be loaded.
 */
public class ShareBitmapLoader {

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final String url;
    private Bitmap bitmap;
    private boolean loadFailed;
    /**
     * Read when the request finishes, not when load is called, so a callback set after load but
     * before the result still hears it.
     */
    private Callback callback;

    public ShareBitmapLoader(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(Context context) {
        // Cleared before each request so isLoadFailed reflects only the latest attempt; the
        // previous bitmap stays until the new result replaces it.
        loadFailed = false;
        ImageLoader.with(context).load(url).callback(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                // A result that is not a Bitmap counts as a failure: bitmap becomes null,
                // loadFailed true, and the callback gets null just as in onError.
                bitmap = result instanceof Bitmap ? (Bitmap) result : null;
                loadFailed = bitmap == null;
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
            }

            @Override
            public void onError(boolean invalidate) {
                super.onError(invalidate);
                bitmap = null;
                loadFailed = true;
                if (callback != null) {
                    callback.onBitmapLoaded(null);
                }
            }
        }).request();
    }
}
