/*
 * Collects image-load options through chained setters and many alias methods, then passes itself
 * to ImageLoader2 inside a RequestParams2 that reads the builder's fields at call time. into uses
 * mode 0, while preload and loadSync use mode 1, and submit forces mode 1 when there is no target.
 * Before loading, a context is resolved from source, ImageLoader's registered RequestListeners are
 * told of the request and a default timeout is filled in, so source must be an Activity, a
 * Fragment or a Context. Shape options share one ShapeTransform appended to the transform list,
 * and a callback whose result type does not match what the mode delivers is wrapped in
 * ResultAdapter.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 图片请求参数构造器
 */
public class RequestBuilder implements ImageRequestBuilder {
    private ImageLoader2 loader;

    /**
     * Lifecycle owner for the request; applyLifecycle takes a Context from it and throws for any
     * other type.
     */
    private Object source;
    private Object model;

    private int placeholderId;
    private Drawable placeholder;
    private int errorId;
    private Drawable errorDrawable;
    private int fallbackId;
    private Drawable fallback;

    /**
     * Null until setOverrideSize, then {width, height}.
     */
    private int[] overrideSize;

    private int loadFlags;
    private boolean skipMemoryCache;
    /**
     * Same {width, height} layout as overrideSize; null until setThumbnailSize.
     */
    private int[] thumbnailSize;
    private BlurParam blurParam;
    private ImageView.ScaleType scaleType;
    private boolean crossFade;
    private boolean dontAnimate;

    private ImageView target;
    private LoadCallback callback;
    private List<BitmapTransform> transforms;

    /**
     * 0 means unset; applyLifecycle replaces it with the loader-wide default.
     */
    private int requestTimeout;

    /**
     * Mode 1 delivers a Bitmap to the callback and any other mode a Drawable; loadWithMode refuses
     * 2.
     */
    private int loadMode;

    /**
     * The loader receives the finished request from submit or loadWithMode.
     */
    public RequestBuilder(ImageLoader2 loader) {
        this.loader = loader;
    }

    public RequestBuilder setSource(Object source) {
        this.source = source;
        return this;
    }

    public RequestBuilder setUrl(String url) {
        return setModel(url);
    }

    public RequestBuilder setUri(Uri uri) {
        return setModel(uri);
    }

    public RequestBuilder setFile(File file) {
        return setModel(file);
    }

    /**
     * The id is stored boxed in the same model field that url, uri and file use, so the last of
     * these calls wins.
     */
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
        // Once set, it stays on for every later load through this builder; no method turns it off.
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
        // Replaces the whole list, so a ShapeTransform made by an earlier shape call is appended
        // again after the given transforms.
        this.transforms = Arrays.asList(transforms);
        if (shape != null) {
            transform(shape);
        }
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
        // Mode 1 makes the callback receive a Bitmap; a target set earlier is still passed along
        // in the params.
        loadMode = 1;
        return submit();
    }

    /**
     * 加载图片给ImageView
     */
    public FAImageResult into(ImageView imageView) {
        // Mode 0 delivers a Drawable; if imageView is null, submit switches the mode to 1.
        target = imageView;
        loadMode = 0;
        return submit();
    }
    
    /**
     * 加载指定模式
     */
    public <TranscodeType> TranscodeType loadWithMode(int loadMode) {
    	// This synchronous path does not call adaptCallback, so the callback goes to the loader
    	// exactly as set.
    	if (loadMode == 2) {
    		throw new IllegalArgumentException("Preload should asynchronous load.");
    	}
    	this.loadMode = loadMode;
    	applyLifecycle();
    	// Returns whatever loadSync yields, typed by the caller's TranscodeType without a check.
    	return loader.loadSync(new RequestParams2(this));
    }

    /**
     * 同步加载
     */
    public <TranscodeType> TranscodeType loadSync() {
    	return loadWithMode(1);
    }
    
    public File getCachedFile(String url) {
        return loader.getCachedFile(source, url);
    }

    public void downloadOnly(String url, LoadCallback<File> callback) {
    	loader.downloadOnly(source, url, callback);
    }

    /**
     * The mode must be final before adaptCallback runs, because it chooses the delivered type from
     * it; with no target, even a builder whose into was never called loads in mode 1.
     */
    public FAImageResult submit() {
        if (target == null) {
            loadMode = 1;
        }
        adaptCallback();
        applyLifecycle();
        return loader.load(new RequestParams2(this));
    }

    private void applyLifecycle() {
        // Any source type not listed, including null, throws IllegalArgumentException before the
        // load starts.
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
        // Each non-null listener receives this builder before RequestParams2 is built.
        if (iterator != null) {
            RequestListener listener;
            while (iterator.hasNext()) {
                listener = iterator.next();
                if (listener != null) {
                    listener.onRequest(this);
                }
            }
        }

        // Only a timeout of 0 is replaced with the loader-wide default.
        if (requestTimeout == 0) {
            requestTimeout = ImageLoader.getInstance(context).getRequestTimeout();
        }
    }

    // Chained forms under which the callers build their requests.

    public RequestBuilder load(Object model) {
        return setModel(model);
    }

    public RequestBuilder loadResource(int resourceId) {
        return setResourceId(resourceId);
    }

    public RequestBuilder placeholder(int placeholderId) {
        return setPlaceholderId(placeholderId);
    }

    public RequestBuilder placeholder(Drawable placeholder) {
        return setPlaceholder(placeholder);
    }

    public RequestBuilder setPlaceholder(int placeholderId) {
        return setPlaceholderId(placeholderId);
    }

    public RequestBuilder placeholderResource(int placeholderId) {
        return setPlaceholderId(placeholderId);
    }

    public RequestBuilder defaultImage(int placeholderId) {
        return setPlaceholderId(placeholderId);
    }

    public RequestBuilder error(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public RequestBuilder setErrorDrawable(int errorId) {
        return error(errorId);
    }

    public RequestBuilder resize(int width, int height) {
        return setOverrideSize(width, height);
    }

    public RequestBuilder size(int width, int height) {
        return setOverrideSize(width, height);
    }

    /** Closes a chain of options; they all take effect when the request runs. */
    public RequestBuilder apply() {
        return this;
    }

    public RequestBuilder override(int width, int height) {
        return setOverrideSize(width, height);
    }

    public RequestBuilder scaleType(ImageView.ScaleType scaleType) {
        return setScaleType(scaleType);
    }

    /**
     * Only sets the scale type; no transform is added.
     */
    public RequestBuilder centerCrop() {
        return setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public RequestBuilder blur(BlurParam blurParam) {
        return setBlurParam(blurParam);
    }

    public <Result> RequestBuilder listener(LoadCallback<Result> callback) {
        return setCallback(callback);
    }

    public <Result> RequestBuilder callback(LoadCallback<Result> callback) {
        return setCallback(callback);
    }

    public <Result> RequestBuilder target(LoadCallback<Result> callback) {
        return setCallback(callback);
    }

    public <Result> RequestBuilder bitmapListener(LoadCallback<Result> callback) {
        return setCallback(callback);
    }

    public <Result> RequestBuilder drawableListener(LoadCallback<Result> callback) {
        return setCallback(callback);
    }

    public <Result> RequestBuilder bitmapCallback(LoadCallback<Result> callback) {
        return setCallback(callback);
    }

    public <Result> RequestBuilder drawableCallback(LoadCallback<Result> callback) {
        return setCallback(callback);
    }

    /**
     * Appends to the transforms already set, so shape calls before or after it stay.
     */
    public RequestBuilder transform(BitmapTransform... added) {
        // Copies into a new ArrayList each time, so the fixed-size list from Arrays.asList in
        // setTransforms is never appended to directly.
        List<BitmapTransform> list = transforms == null ? new ArrayList<BitmapTransform>() : new ArrayList<>(transforms);
        list.addAll(Arrays.asList(added));
        this.transforms = list;
        return this;
    }

    public RequestBuilder circle() {
        // shape() creates the shared ShapeTransform and appends it on first use, so circle, border
        // and corner calls all edit that one instance.
        shape().circle = true;
        return this;
    }

    public RequestBuilder circleCrop() {
        return circle();
    }

    public RequestBuilder asCircle() {
        return circle();
    }

    /**
     * Does not turn on circle, so the ring follows cornerRadius, which gives a plain rectangle at
     * 0.
     */
    public RequestBuilder border(int width, int color) {
        ShapeTransform shape = shape();
        shape.borderWidth = width;
        shape.borderColor = color;
        return this;
    }

    public RequestBuilder roundedBorder(int width, int color) {
        // Turns on the circle crop first, so the border rings the circle.
        return circle().border(width, color);
    }

    public RequestBuilder roundCorner(int radius) {
        // Has no effect while circle is on, since the circle radius takes over.
        shape().cornerRadius = radius;
        return this;
    }

    public RequestBuilder roundedCorners(int radius) {
        return roundCorner(radius);
    }

    public RequestBuilder cornerRadius(int radius) {
        return roundCorner(radius);
    }

    public RequestBuilder setCornerRadius(int radius) {
        return roundCorner(radius);
    }

    /**
     * The builder starts from the default options, so these leave it as it is.
     */
    public RequestBuilder build() {
        return this;
    }

    public RequestBuilder newRequest() {
        return this;
    }

    public RequestBuilder config() {
        return this;
    }

    public RequestBuilder useDefaults() {
        return this;
    }

    public RequestBuilder withDefaults() {
        return this;
    }

    public RequestBuilder applyDefaults() {
        return this;
    }

    public RequestBuilder applyDefaultOptions() {
        return this;
    }

    public RequestBuilder withDefaultOptions() {
        return this;
    }

    public RequestBuilder bitmapOption() {
        return this;
    }

    public RequestBuilder asBitmap() {
        // Returns the builder unchanged; the delivered type follows loadMode.
        return this;
    }

    public FAImageResult intoView(ImageView imageView) {
        return into(imageView);
    }

    public FAImageResult request() {
        return submit();
    }

    public FAImageResult start() {
        return submit();
    }

    public FAImageResult fetch() {
        return submit();
    }

    public FAImageResult download() {
        return submit();
    }

    public void register(RequestListener listener) {
        // Passes null rather than this builder's source to getInstance.
        ImageLoader.getInstance(null).register(listener);
    }

    private ShapeTransform shape;

    private ShapeTransform shape() {
        if (shape == null) {
            shape = new ShapeTransform();
            transform(shape);
        }
        return shape;
    }

    /**
     * A load into a view delivers a Drawable, any other load a Bitmap; a callback that wants the
     * other kind gets it converted.
     */
    private void adaptCallback() {
        // An already wrapped callback is skipped, so repeated submits on one builder do not nest
        // adapters.
        if (callback == null || callback instanceof ResultAdapter) {
            return;
        }
        // Example: preload gives mode 1, and a callback wanting Drawable cannot take a Bitmap, so
        // it is wrapped; into with a Bitmap callback is wrapped too, while an Object callback
        // never is.
        Class<?> delivered = loadMode == 1 ? Bitmap.class : Drawable.class;
        if (!callback.getResultClass().isAssignableFrom(delivered)) {
            callback = new ResultAdapter(callback);
        }
    }

    /**
     * Declares Object as its result class so it accepts whatever the loader delivers, then
     * converts that to the type the wrapped callback wants.
     */
    private static class ResultAdapter implements LoadCallback<Object> {
        private final LoadCallback wanted;

        ResultAdapter(LoadCallback wanted) {
            this.wanted = wanted;
        }

        @Override
        public void onStart() {
            wanted.onStart();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResult(Object result) {
            Class<?> resultClass = wanted.getResultClass();
            // A Bitmap becomes a BitmapDrawable built on system resources and a BitmapDrawable
            // gives up its bitmap; a result fitting neither conversion nor the wanted class is
            // reported as a non-cancelled error.
            if (result instanceof Bitmap && resultClass.isAssignableFrom(BitmapDrawable.class)) {
                wanted.onResult(new BitmapDrawable(Resources.getSystem(), (Bitmap) result));
            } else if (result instanceof BitmapDrawable && resultClass.isAssignableFrom(Bitmap.class)) {
                wanted.onResult(((BitmapDrawable) result).getBitmap());
            } else if (resultClass.isInstance(result)) {
                wanted.onResult(result);
            } else {
                wanted.onError(false);
            }
        }

        @Override
        public void onError(boolean canceled) {
            wanted.onError(canceled);
        }

        @Override
        public Class<Object> getResultClass() {
            return Object.class;
        }
    }

    /**
     * Circle crop, rounded corners and a border ring, drawn in one pass over the bitmap.
     */
    static class ShapeTransform extends FABaseTransformation {
        /**
         * circle takes precedence over cornerRadius, which applies only when circle is false; a
         * borderWidth of 0 draws no ring.
         */
        boolean circle;
        int cornerRadius;
        int borderWidth;
        int borderColor;

        @Override
        public Bitmap transform(ImageInfo imageInfo, Bitmap source, int width, int height) {
            int w = source.getWidth();
            int h = source.getHeight();
            float left = 0;
            float top = 0;
            // The circle uses the centred square: a 300x200 bitmap gives size 200, left 50 and top
            // 0.
            if (circle) {
                int size = Math.min(w, h);
                left = (w - size) / 2f;
                top = (h - size) / 2f;
                w = size;
                h = size;
            }
            // ARGB_8888 keeps the corners outside the rounded shape transparent.
            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifting the shader by -left, -top samples the centred square into an output that
            // starts at 0,0.
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // The shape is inset by half the border width so the stroke, centred on the rect edge,
            // stays inside the bitmap; a width of 4 insets by 2.
            float inset = borderWidth / 2f;
            RectF rect = new RectF(inset, inset, w - inset, h - inset);
            // For a 200 square with border 4 the rect runs from 2 to 198 and the radius is 98,
            // half its width, so the rounded rect is a full circle.
            float radius = circle ? Math.min(w, h) / 2f - inset : cornerRadius;
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Drawn over the fill, the ring covers its outer edge by half the border width.
            if (borderWidth > 0) {
                Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                ring.setStyle(Paint.Style.STROKE);
                ring.setStrokeWidth(borderWidth);
                ring.setColor(borderColor);
                canvas.drawRoundRect(rect, radius, radius, ring);
            }
            return output;
        }

        @Override
        public String getKey() {
            // Every shape option is part of the key, so different shapes of one image get distinct
            // keys.
            return super.getKey() + "(" + circle + "," + cornerRadius + "," + borderWidth + "," + borderColor + ")";
        }
    }

    public Object getModel() {
        return model;
    }

    public int[] getThumbnailSize() {
        return thumbnailSize;
    }

    /**
     * A view over the builder that reads its fields at call time instead of copying them, so later
     * changes to the builder show through.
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

        /**
         * May return the ResultAdapter that submit wrapped around the caller's callback.
         */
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
