/*
 * Holds one lazily created singleton, whose constructor builds a single bold condensed sans-serif
 * Typeface. The getters all return that same object. setTypeface and its aliases put a
 * caller-given typeface on a set of views.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface that the app sets on numbers (counts, ranks, coins): the system's condensed bold
 * sans-serif face, made once.
 */
public class FontHelper {
    /**
     * Volatile, so that with the double-checked lock below other threads see a fully built
     * instance.
     */
    private static volatile FontHelper sInstance;

    private final Typeface numberTypeface;

    protected FontHelper() {
        numberTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static FontHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FontHelper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (sInstance == null) {
                    sInstance = new FontHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * This getter and the five after it return the same Typeface object.
     */
    public Typeface getTypeface() {
        return numberTypeface;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public Typeface getDigitTypeface() {
        return numberTypeface;
    }

    public Typeface getStyle() {
        return numberTypeface;
    }

    public Typeface getFontStyle() {
        return numberTypeface;
    }

    public Typeface getDefaultStyle() {
        return numberTypeface;
    }

    /** Sets the typeface on each of the views that is there. */
    public void setTypeface(Typeface typeface, TextView... views) {
        // An explicit null array returns at once; null entries inside the array are skipped one by
        // one.
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }

    public void applyTypeface(Typeface typeface, TextView... views) {
        setTypeface(typeface, views);
    }

    public void applyStyle(Typeface typeface, TextView... views) {
        setTypeface(typeface, views);
    }

    public void applyFontStyle(Typeface typeface, TextView... views) {
        setTypeface(typeface, views);
    }
}
