package com.zaltatro.fanxing.core.common.iconload.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaltatro.fanxing.core.common.iconload.listener.IconLoadListener;

/**
 * One icon load into a view: the key, the size asked for, the placeholder, how often an animated
 * icon loops (-1 for ever), the span's alignment in text, and who sizes the result.
 */
public class IconRequestBuilder<T extends View> {
    private final Context context;
    private final IconRequestKey key;
    private final T view;
    private IconLoadListener listener;
    private int width;
    private int height;
    private Drawable placeholder;
    private int loopCount = -1;
    private int align;

    private IconRequestBuilder(Context context, IconRequestKey key, T view) {
        this.context = context;
        this.key = key;
        this.view = view;
    }

    public static <T extends View> IconRequestBuilder<T> of(Context context, IconRequestKey key, T view) {
        return new IconRequestBuilder<>(context, key, view);
    }

    public IconRequestBuilder<T> sizer(IconLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public IconRequestBuilder<T> size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public IconRequestBuilder<T> placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public IconRequestBuilder<T> loopCount(int loopCount) {
        this.loopCount = loopCount;
        return this;
    }

    public IconRequestBuilder<T> align(int align) {
        this.align = align;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public IconRequestKey getKey() {
        return key;
    }

    public T getView() {
        return view;
    }

    public IconLoadListener getListener() {
        return listener;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLoopCount() {
        return loopCount;
    }

    /** Shown while the icon loads, and when it can't be had. */
    public Drawable getFallback() {
        return placeholder;
    }

    public Drawable getDefaultDrawable() {
        return placeholder;
    }

    /** Tells this icon's span apart from the other icons in the same text. */
    public int getSpanKey() {
        return key != null ? key.hashCode() : 0;
    }
}
