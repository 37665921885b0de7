// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the image loader of
// its plug-in core. It fetches the image over HTTP on a worker thread, decodes it and sets it on
// the view on the main thread; it keeps no cache.
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /** The URL is empty or the request failed. */
    public static final int ERROR_NETWORK = 1;
    /** The data is not an image. */
    public static final int ERROR_DECODE = 2;

    private static final ImageLoader INSTANCE = new ImageLoader();
    private static final int TIMEOUT_MS = 15000;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final String url, final ImageView view, final ImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadStart(url, false);
        }
        if (TextUtils.isEmpty(url)) {
            notifyFailed(url, view, listener, ERROR_NETWORK);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = fetch(url);
                } catch (Exception e) {
                    notifyFailed(url, view, listener, ERROR_NETWORK);
                    return;
                }
                if (bitmap == null) {
                    notifyFailed(url, view, listener, ERROR_DECODE);
                    return;
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.setImageBitmap(result);
                        }
                        if (listener != null) {
                            listener.onLoadSuccess(url, view, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The gaussian URL points at a blurred copy of the image; it is loaded instead of the image
     * when onlyGaussian is set, or when there is no image URL.
     */
    public void loadImageWithGaussian(String url, String gaussianUrl, boolean onlyGaussian, ImageView view,
                                      ImageLoadListener listener) {
        if ((onlyGaussian || TextUtils.isEmpty(url)) && !TextUtils.isEmpty(gaussianUrl)) {
            loadImage(gaussianUrl, view, listener);
        } else {
            loadImage(url, view, listener);
        }
    }

    private Bitmap fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void notifyFailed(final String url, final ImageView view, final ImageLoadListener listener,
                              final int errorCode) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadFailed(url, view, errorCode);
            }
        });
    }
}
