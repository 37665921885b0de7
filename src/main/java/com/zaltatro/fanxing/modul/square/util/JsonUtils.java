package com.zaltatro.fanxing.modul.square.util;

import android.support.v4.util.LruCache;

import com.zaltatro.fanxing.modul.square.entity.KucyDynamicItem;

/**
 * The square module's JSON helper under another name; its conversions come from
 * {@link com.zaltatro.fanxing.allinone.json.JsonUtils}. It also keeps the JSON of the dynamics
 * last loaded, by id.
 */
public class JsonUtils extends com.zaltatro.fanxing.allinone.json.JsonUtils {
    private static final LruCache<Long, String> DYNAMICS = new LruCache<>(50);

    public static void cacheDynamic(KucyDynamicItem item) {
        if (item != null) {
            DYNAMICS.put(item.id, toJson(item));
        }
    }
}
