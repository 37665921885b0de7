/*
 * One shared instance looks up the app's drawables by resource name and keeps bitmaps in an LRU
 * cache bounded by total bytes. The context given to the first getInstance call is used for every
 * later lookup.
 */
package com.zaltatro.fanxing.allinone.common.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * 按名字缓存图片：get / getDrawable 按资源名取应用的 drawable，getBitmap / putBitmap 存取位图（按字节数淘汰）
 */
public class DrawableCache {

    private static DrawableCache instance;

    private final Context context;
    private final LruCache<String, Bitmap> bitmaps;

    private DrawableCache(Context context) {
        // Holding the application context keeps the singleton from retaining an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The budget is a sixteenth of the heap limit, capped at 32 MB: a 256 MB heap gives 16 MB,
        // and a 1 GB heap gives the 32 MB cap.
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 16, 32L * 1024 * 1024);
        this.bitmaps = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizing each entry by its byte count makes the budget a number of bytes rather
                // than a number of entries.
                return value.getByteCount();
            }
        };
    }

    public static synchronized DrawableCache getInstance(Context context) {
        if (instance == null) {
            instance = new DrawableCache(context);
        }
        return instance;
    }

    /** 名为 name 的 drawable 资源，没有时为 null */
    public Drawable getDrawable(String name) {
        if (name == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public Drawable get(String name) {
        return getDrawable(name);
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : bitmaps.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }
}
