/*
 * Wraps android.util.LruCache with a budget in bytes: a sixteenth of the VM's max memory, where
 * each bitmap weighs its byte count. Null keys or values are ignored.
 */
package com.zaltatro.fanxing.core.common.iconload.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps the decoded icons up to a sixteenth of the app's memory; the least recently used go first.
 */
public class LruMemoryCache implements MemoryCache<String, Bitmap> {
    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache() {
        // A 256 MB heap gives a 16 MB budget; the min with Integer.MAX_VALUE keeps the cast within
        // int range.
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 16);
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Must be in the same unit as maxBytes; otherwise the budget would count entries
                // instead of bytes.
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return key != null ? cache.get(key) : null;
    }

    @Override
    public void put(String key, Bitmap value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
