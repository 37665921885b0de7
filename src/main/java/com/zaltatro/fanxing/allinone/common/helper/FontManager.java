package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface that the app shows its numbers (counts, dates) in, made once and shared.
 */
public class FontManager {

    private static volatile FontManager instance;

    private final Typeface typeface;

    private FontManager() {
        typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static FontManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
