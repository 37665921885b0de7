package com.zaltatro.fanxing.core.common.iconload.listener;

/**
 * Told by an icon target when the icon or the placeholder reaches its view, with the picture's own
 * size and the size that the caller asked for.
 */
public interface IconLoadListener<T> {
    void onIconReady(T target, int width, int height, int targetWidth, int targetHeight);

    void onPlaceholder(T target, int width, int height, int targetWidth, int targetHeight);
}
