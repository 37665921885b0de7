package com.zaltatro.fanxing.allinone.base.faimage;

import android.content.Context;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of image loading: the application sets the engine once with {@link #init}, and each load
 * starts from {@link #with}, whose builder hands the request to that engine.
 */
public class ImageLoader {

    /**
     * Request timeout in milliseconds that a request gets when it sets none.
     */
    public static final int DEFAULT_REQUEST_TIMEOUT = 2500;

    private static volatile ImageLoader sInstance;
    private static volatile ImageLoader2 sEngine;

    private final List<RequestListener> requestListeners = new CopyOnWriteArrayList<>();
    private final int requestTimeout = DEFAULT_REQUEST_TIMEOUT;

    ImageLoader() {
    }

    public static void init(ImageLoader2 engine) {
        sEngine = engine;
    }

    public static ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Source is what the load lives with: an Activity, a Fragment, a Context, or a View, which
     * stands for its Context.
     */
    public static RequestBuilder with(Object source) {
        if (source instanceof View) {
            source = ((View) source).getContext();
        }
        return new RequestBuilder(sEngine).setSource(source);
    }

    public static RequestBuilder withContext(Context context) {
        return with(context);
    }

    public static RequestBuilder withFragment(Object fragment) {
        return with(fragment);
    }

    public static RequestBuilder from(Context context) {
        return with(context);
    }

    public void register(RequestListener listener) {
        if (listener != null && !requestListeners.contains(listener)) {
            requestListeners.add(listener);
        }
    }

    public Iterator<RequestListener> getRequestListeners() {
        return requestListeners.iterator();
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }
}
