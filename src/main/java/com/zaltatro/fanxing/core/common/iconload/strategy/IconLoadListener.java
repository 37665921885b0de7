package com.zaltatro.fanxing.core.common.iconload.strategy;

/**
 * Sizes what shows an icon (a view or a drawable) to fit the size that the caller asked for; the
 * icon and the placeholder are sized alike.
 */
public interface IconLoadListener<T> extends com.zaltatro.fanxing.core.common.iconload.listener.IconLoadListener<T> {
    void applySize(T target, int width, int height, int targetWidth, int targetHeight);

    @Override
    default void onIconReady(T target, int width, int height, int targetWidth, int targetHeight) {
        applySize(target, width, height, targetWidth, targetHeight);
    }

    @Override
    default void onPlaceholder(T target, int width, int height, int targetWidth, int targetHeight) {
        applySize(target, width, height, targetWidth, targetHeight);
    }
}
