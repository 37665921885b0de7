/*
 * Collects objects a page wants freed. release recycles each Bitmap not yet recycled and closes
 * each Closeable, ignoring IOException; other types are simply dropped. Then it empties the list.
 * All methods lock the instance, so hold and release may come from different threads. hold skips
 * null and returns its argument for inline use.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.graphics.Bitmap;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面持有的可释放资源：登记的 Bitmap 在 {@link #release()} 时回收，Closeable 关闭。
 */
public class ResourceHelper {
    private final List<Object> resources = new ArrayList<>();

    public synchronized <T> T hold(T resource) {
        if (resource != null) {
            resources.add(resource);
        }
        return resource;
    }

    public synchronized int size() {
        return resources.size();
    }

    public synchronized void release() {
        for (Object r : resources) {
            if (r instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) r;
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } else if (r instanceof Closeable) {
                try {
                    ((Closeable) r).close();
                } catch (IOException ignored) {
                    // 关闭失败不影响其余资源的释放
                }
            }
        }
        resources.clear();
    }
}
