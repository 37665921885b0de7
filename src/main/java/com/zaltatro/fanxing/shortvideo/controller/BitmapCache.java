/*
 * Contract for a bitmap cache reachable both by position and by string key, bounded by a settable
 * maximum and reporting its size in entries and in bytes.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.graphics.Bitmap;

public interface BitmapCache {

    int size();

    Bitmap get(int index);

    Bitmap add(Bitmap bitmap);

    String getKey(int index);

    Bitmap get(String key);

    void setMaxSize(long max);

    void put(String key, Bitmap bitmap);

    long getMaxSize();

    long sizeBytes();

    void clear();
}
