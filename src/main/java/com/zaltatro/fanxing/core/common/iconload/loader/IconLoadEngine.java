/*
 * Loads icon images for a request key in two ways: as a still Drawable from an LRU memory cache
 * backed by files under IconPaths.rootPath, or as an animated image handed to Glide. The still
 * path checks a per-key failure count, then the memory cache, then the root folder. Finally it
 * resolves the file through the file resolver, decodes it at the configured density and puts each
 * decoded bitmap in the cache. loadDrawable does the disk step on an Rx io thread and reports on
 * the main thread, while getDrawable does it synchronously. The three static collaborators are
 * shared by every caller, and clear() resets the cache and the failure counts together.
 */
package com.zaltatro.fanxing.core.common.iconload.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.log.ModuleLogger;
import com.zaltatro.fanxing.core.common.iconload.cache.LruMemoryCache;
import com.zaltatro.fanxing.core.common.iconload.cache.MemoryCache;
import com.zaltatro.fanxing.core.common.iconload.path.IconPaths;
import com.zaltatro.fanxing.core.common.iconload.config.IconConfigManager;
import com.zaltatro.fanxing.core.common.iconload.target.GifDrawableImageViewTarget;
import com.zaltatro.fanxing.core.common.iconload.target.ImageSpanDrawableTextViewTarget;
import com.zaltatro.fanxing.core.common.iconload.strategy.DefaultIconFileResolver;
import com.zaltatro.fanxing.core.common.iconload.strategy.IconFileResolver;
import com.zaltatro.fanxing.core.common.iconload.util.BitmapDecoder;
import com.zaltatro.fanxing.core.common.iconload.util.FailureTracker;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestBuilder;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IconLoadEngine {

    /**
     * Shared by all requests and keyed by IconRequestKey.getCacheKey(), so two request keys that
     * produce the same cache key share one bitmap.
     */
    private static MemoryCache<String, Bitmap> memoryCache = new LruMemoryCache();

    /**
     * Maps a request key to a File; a null or missing file becomes a null bitmap in decodeFile,
     * which both still paths treat as a failure.
     */
    private static IconFileResolver diskLoader = new DefaultIconFileResolver();

    /**
     * Counts decode failures per cache key so a missing icon is not re-read on every call; only
     * clear() resets it.
     */
    private static FailureTracker failureTracker = new FailureTracker();

    /**
     * Callback for loadDrawable; onSuccess receives the same key object that was passed in, which
     * IconLoadHelper relies on for its reference check.
     */
    public interface LoadCallback<K, V> {

        void onSuccess(K key, V value);

        void onFailed();
    }

    /**
     * A memory hit is delivered synchronously on the caller's thread, while a disk load completes
     * later on the main thread, so callers must handle both timings; a null key reports onFailed
     * at once.
     */
    static void loadDrawable(final IconRequestKey requestKey, final LoadCallback<IconRequestKey, Drawable> callback) {
        if (callback == null) {
            return;
        }
        if (requestKey == null) {
            callback.onFailed();
            return;
        }
        final String cacheKey = requestKey.getCacheKey();
        // 不能超过5次
        if (failureTracker.failureCount(cacheKey) > 5) {
            // With a recorded count of 6 or more the key is given up without touching memory or
            // disk.
            callback.onFailed();
            return;
        }

        Logger.debug("star_level_icon", "IconLoadEngine: loadDrawable: 从缓存读取icon，cacheKey=" + cacheKey);
        //从内存找
        Bitmap bitmap = memoryCache.get(cacheKey);
        if (bitmap != null) {
            Logger.debug("star_level_icon", "IconLoadEngine: loadDrawable: 成功读取缓存icon");
            callback.onSuccess(requestKey, toBitmapDrawable(bitmap));
            return;
        }
        //从磁盘找
        if (TextUtils.isEmpty(IconPaths.rootPath)) {
            // Root-folder problems are not recorded in the failure tracker, so they are retried on
            // every call.
            ModuleLogger.warn("star_level_icon", "IconLoadEngine", "loadDrawable: return null as root path null");
            callback.onFailed();
            return;
        }
        if (!new File(IconPaths.rootPath).exists()) {
            ModuleLogger.warn("star_level_icon", "IconLoadEngine", "loadDrawable: return null as root file not exists");
            callback.onFailed();
            return;
        }
        Logger.debug("star_level_icon", "IconLoadEngine: loadDrawable: 从磁盘读取icon");
        //文件存在时才从磁盘取(使用rx在子线程读取)
        ModuleLogger.info("star_level_icon", "IconLoadEngine", "loadDrawable: 从磁盘读取icon，requestKey=" + requestKey.toString());
        Observable.create(new Observable.OnSubscribe<BitmapDrawable>() {
            @Override
            public void call(Subscriber<? super BitmapDrawable> subscriber) {
                // Runs on an io thread, keeping the file lookup and decode off the main thread;
                // the bitmap is cached before it is emitted, so the next call for this key hits
                // memory.
                File file = diskLoader.load(requestKey);
                Bitmap bitmap = decodeFile(file);
                if (bitmap != null) {
                    memoryCache.put(cacheKey, bitmap);
                }
                // A failed decode is emitted as null rather than as an error, and the subscriber
                // below treats null as failure.
                subscriber.onNext(toBitmapDrawable(bitmap));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BitmapDrawable>() {
            @Override
            public void call(BitmapDrawable drawable) {
                if (drawable != null) {
                    callback.onSuccess(requestKey, drawable);
                } else {
                    // Only decode failures are counted; each adds one toward the limit checked at
                    // the top.
                    failureTracker.record(cacheKey);
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Synchronous counterpart of loadDrawable: the file lookup and decode run on the caller's
     * thread, and a null return means failure.
     */
    static Drawable getDrawable(IconRequestKey requestKey) {
        if (requestKey == null) {
            return null;
        }
        final String cacheKey = requestKey.getCacheKey();
        // 不能超过5次
        if (failureTracker.failureCount(cacheKey) > 5) {
            return null;
        }

        Logger.debug("star_level_icon", "IconLoadEngine: getDrawable: 从缓存读取icon，cacheKey=" + cacheKey);
        //从内存找
        Bitmap bitmap = memoryCache.get(cacheKey);
        if (bitmap != null) {
            Logger.debug("star_level_icon", "IconLoadEngine: getDrawable: 成功读取缓存icon");
            return toBitmapDrawable(bitmap);
        }
        //从磁盘找
        if (TextUtils.isEmpty(IconPaths.rootPath)) {
            ModuleLogger.warn("star_level_icon", "IconLoadEngine", "getDrawable: return null as root path null");
            return null;
        }
        if (!new File(IconPaths.rootPath).exists()) {
            ModuleLogger.warn("star_level_icon", "IconLoadEngine", "getDrawable: return null as root file not exists");
            return null;
        }
        Logger.debug("star_level_icon", "IconLoadEngine: getDrawable: 从磁盘读取icon");
        //文件存在时才从磁盘取
        ModuleLogger.info("star_level_icon", "IconLoadEngine", "getDrawable: 从磁盘读取icon，requestKey=" + requestKey.toString());
        File file = diskLoader.load(requestKey);
        bitmap = decodeFile(file);
        if (bitmap != null) {
            memoryCache.put(cacheKey, bitmap);
        }
        if (bitmap == null) {
            // Recorded here too, so both entry points share the same per-key limit.
            failureTracker.record(cacheKey);
        }
        return toBitmapDrawable(bitmap);
    }

    /**
     * Wraps the bitmap with the application's Resources; null stays null, which both load paths
     * use to signal failure.
     */
    private static BitmapDrawable toBitmapDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(LiveDelegateHolder.getDelegate().getApplication().getResources(), bitmap);
    }

    private static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // Passes the density from IconConfigManager along with the file path to the decoder.
        return BitmapDecoder.decode(IconConfigManager.getInstance().getDensity(), file.getPath());
    }

    /**
     * 清除缓存
     */
    public static void clear() {
        Logger.debug("star_level_icon", "IconLoadEngine: clear: ");
        ModuleLogger.info("star_level_icon", "IconLoadEngine", "clear: ");
        // Both are cleared together, so keys that had reached the failure limit are tried again.
        memoryCache.clear();
        failureTracker.clear();
    }

    //------------------------------ glide加载动画 ------------------------------

    static void loadGifDrawable(IconRequestBuilder<ImageView> builder, DrawableCallback drawableCallback) {
        // A missing root folder reports the builder's fallback through drawableCallback; this is
        // the only call to that callback in this method.
        if (!new File(IconPaths.rootPath).exists()) {
            ModuleLogger.warn("star_level_icon", "IconLoadEngine", "loadGifDrawable: failed as root file not exists");
            drawableCallback.onResult(builder.getFallback());
            return;
        }

        Context context = builder.getContext();

        // Glide rejects loads for a destroyed Activity, and isDestroyed exists only from API 17,
        // so older devices skip the check; a destroyed Activity ends the load with no callback.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean isDestroyed = ((Activity) context).isDestroyed();
            if (isDestroyed) {
                return;
            }
        }
        File file = diskLoader.load(builder.getKey());
        // Loads at original size with ARGB_8888 GIF frames and writes nothing to Glide's disk
        // cache; the fallback shows both while loading and on error, and the target gets the
        // builder for sizing and display.
        RequestBuilder<Drawable> gifRequest = Glide.with(context)
                .load(file)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(builder.getFallback())
                .error(builder.getFallback())
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        gifRequest.into(new GifDrawableImageViewTarget(builder));
    }

    /**
     * 拼接图片化的文字
     */
    static void loadGifSpan(final IconRequestBuilder<TextView> builder) {
        // Returns with no callback when the root folder is missing; the caller already holds the
        // fallback that IconLoadHelper.loadIconSpan returns.
        if (!new File(IconPaths.rootPath).exists()) {
            ModuleLogger.warn("star_level_icon", "IconLoadEngine", "loadIconSpan: return failed as root file not exists");
            return;
        }

        // Posted to the main looper so the Glide request starts on the main thread whatever thread
        // calls this; the method returns before the load begins.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = builder.getContext();
                if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    boolean isDestroyed = ((Activity) context).isDestroyed();
                    if (isDestroyed) {
                        return;
                    }
                }
                File file = diskLoader.load(builder.getKey());

                // No placeholder or error drawable is set here; the fallback travels only inside
                // the builder given to ImageSpanDrawableTextViewTarget.
                RequestBuilder<Drawable> gifRequest = Glide.with(context)
                        .load(file)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                gifRequest.into(new ImageSpanDrawableTextViewTarget(builder));

            }
        });
    }

    /**
     * Declared after its users but initialized with the other static fields when the class loads,
     * before any method can run.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the drawable to show for loadGifDrawable.
     */
    public interface DrawableCallback {
        void onResult(Drawable drawable);
    }
}
