package com.zaltatro.fanxing.allinone.base.faimage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 图片请求参数构造器
 */
public class RequestBuilder {
    private ImageLoader2 loader;

    private Object source;
    private Object model;

    private int placeholderId;
    private Drawable placeholder;
    private int errorId;
    private Drawable errorDrawable;
    private int fallbackId;
    private Drawable fallback;

    /**
     * Stored as {width, height} when set, null otherwise. thumbnailSize follows the same layout.
     */
    private int[] overrideSize;

    private int loadFlags;
    private boolean skipMemoryCache;
    private int[] thumbnailSize;
    private BlurParam blurParam;
    private ImageView.ScaleType scaleType;
    private boolean crossFade;
    private boolean dontAnimate;

    private ImageView target;
    private LoadCallback callback;
    private List<BitmapTransform> transforms;

    /**
     * 0 means unset. applyLifecycle then fills in the loader's default.
     */
    private int requestTimeout;

    /**
     * 0 means into an ImageView, 1 means preload or synchronous load. loadWithMode rejects 2.
     */
    private int loadMode;

    public RequestBuilder(ImageLoader2 loader) {
        this.loader = loader;
    }

    public RequestBuilder setSource(Object source) {
        this.source = source;
        return this;
    }

    /**
     * setUrl, setUri, setFile and setResourceId all write the same model field, so the last call
     * wins.
     */
    public RequestBuilder setUrl(String url) {
        return setModel(url);
    }

    public RequestBuilder setUri(Uri uri) {
        return setModel(uri);
    }

    public RequestBuilder setFile(File file) {
        return setModel(file);
    }

    public RequestBuilder setResourceId(int resourceId) {
        return setModel(resourceId);
    }

    public RequestBuilder setModel(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder setPlaceholderId(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public RequestBuilder setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public RequestBuilder setErrorId(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public RequestBuilder setFallbackId(int fallbackId) {
        this.fallbackId = fallbackId;
        return this;
    }

    public RequestBuilder setFallback(Drawable fallback) {
        this.fallback = fallback;
        return this;
    }

    public RequestBuilder setOverrideSize(int width, int height) {
        this.overrideSize = new int[2];
        this.overrideSize[0] = width;
        this.overrideSize[1] = height;
        return this;
    }

    /**
     * 指定资源标记
     */
    public RequestBuilder setLoadFlags(int loadFlags) {
        this.loadFlags = loadFlags;
        return this;
    }

    /**
     * 跳过内存缓存
     */
    public RequestBuilder skipMemoryCache() {
        skipMemoryCache = true;
        return this;
    }

    public RequestBuilder setThumbnailSize(int width, int height) {
        this.thumbnailSize = new int[2];
        this.thumbnailSize[0] = width;
        this.thumbnailSize[1] = height;
        return this;
    }

    /**
     * 设置模糊参数
     */
    public RequestBuilder setBlurParam(BlurParam blurParam) {
        this.blurParam = blurParam;
        return this;
    }

    public RequestBuilder setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * 加载回调
     */
    public <Result> RequestBuilder setCallback(LoadCallback<Result> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置图片变换函数列表
     */
    public RequestBuilder setTransforms(BitmapTransform... transforms) {
        // Arrays.asList gives a fixed-size list over the passed array. With no arguments it is an
        // empty list, not null.
        this.transforms = Arrays.asList(transforms);
        return this;
    }

    /**
     * 不使用载入动画
     */
    public RequestBuilder dontAnimate() {
        dontAnimate = true;
        return this;
    }

    /**
     * 预加载
     */
    public FAImageResult preload() {
        loadMode = 1;
        return submit();
    }

    /**
     * 加载图片给ImageView
     */
    public FAImageResult into(ImageView imageView) {
        target = imageView;
        loadMode = 0;
        return submit();
    }
    
    /**
     * 加载指定模式
     */
    public <TranscodeType> TranscodeType loadWithMode(int loadMode) {
    	// Mode 2 is refused here because it must go through asynchronous loading.
    	if (loadMode == 2) {
    		throw new IllegalArgumentException("Preload should asynchronous load.");
    	}
    	this.loadMode = loadMode;
    	applyLifecycle();
    	return loader.loadSync(new RequestParams2(this));
    }

    /**
     * 同步加载
     */
    public <TranscodeType> TranscodeType loadSync() {
    	// Uses mode 1, the same mode preload uses for its asynchronous load.
    	return loadWithMode(1);
    }
    
    /**
     * Unlike the load paths, this method and downloadOnly pass source straight through without
     * applyLifecycle. No listener is notified and source is not type-checked.
     */
    public File getCachedFile(String url) {
        return loader.getCachedFile(source, url);
    }

    public void downloadOnly(String url, LoadCallback<File> callback) {
    	loader.downloadOnly(source, url, callback);
    }

    /**
     * Listeners run and the default timeout is filled in before the loader sees the request.
     */
    private FAImageResult submit() {
        applyLifecycle();
        return loader.load(new RequestParams2(this));
    }

    /**
     * Resolves a Context from source, and fragments resolve to their Activity. It throws
     * IllegalArgumentException when source is null or of any other type, so setSource must be
     * called before into, preload or loadSync.
     */
    private void applyLifecycle() {
        Context context;
        if (source instanceof FragmentActivity) {
            context = (FragmentActivity)source;
        } else if (source instanceof Activity) {
            context = (Activity)source;
        } else if (source instanceof Fragment) {
            context = ((Fragment)source).getActivity();
        } else if (source instanceof android.support.v4.app.Fragment) {
            context = ((android.support.v4.app.Fragment)source).getActivity();
        } else if (source instanceof Context) {
            context = (Context)source;
        } else {
            throw new IllegalArgumentException("Invalid context.");
        }

        // 请求开始，通知所有观察者
        Iterator<RequestListener> iterator = ImageLoader.getInstance(context).getRequestListeners();
        // Each listener receives this builder itself, and every submit notifies the listeners
        // again.
        if (iterator != null) {
            RequestListener listener;
            while (iterator.hasNext()) {
                listener = iterator.next();
                if (listener != null) {
                    listener.onRequest(this);
                }
            }
        }

        if (requestTimeout == 0) {
            requestTimeout = ImageLoader.getInstance(context).getRequestTimeout();
        }
    }

    public Object getModel() {
        return model;
    }

    public int[] getThumbnailSize() {
        return thumbnailSize;
    }

    /**
     * Holds the builder by reference, not a copy. Every getter reads the builder's current field,
     * so later changes to the builder show through these params.
     */
    public static class RequestParams2 {
        private RequestBuilder builder;

        RequestParams2(RequestBuilder builder) {
            this.builder = builder;
        }

        public Object getSource() {
            return builder.source;
        }

        public Object getModel() {
            return builder.model;
        }

        public int getPlaceholderId() {
            return builder.placeholderId;
        }

        public Drawable getPlaceholder() {
            return builder.placeholder;
        }

        public int getErrorId() {
            return builder.errorId;
        }

        public Drawable getErrorDrawable() {
            return builder.errorDrawable;
        }

        public int getFallbackId() {
            return builder.fallbackId;
        }

        public Drawable getFallback() {
            return builder.fallback;
        }

        public int[] getOverrideSize() {
            return builder.overrideSize;
        }

        public int getLoadFlags() {
            return builder.loadFlags;
        }

        public boolean isSkipMemoryCache() {
            return builder.skipMemoryCache;
        }

        public int[] getThumbnailSize() {
            return builder.thumbnailSize;
        }

        public BlurParam getBlurParam() {
            return builder.blurParam;
        }

        public ImageView.ScaleType getScaleType() {
            return builder.scaleType;
        }

        public boolean isCrossFade() {
            return builder.crossFade;
        }

        public boolean isDontAnimate() {
            return builder.dontAnimate;
        }

        public ImageView getTarget() {
            return builder.target;
        }

        public LoadCallback getCallback() {
            return builder.callback;
        }

        public List<BitmapTransform> getTransforms() {
            return builder.transforms;
        }

        public int getRequestTimeout() {
            return builder.requestTimeout;
        }

        public int getLoadMode() {
            return builder.loadMode;
        }
    }

}
