package com.zaltatro.shortvideo.common.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    /**
     * Tints a mutated copy of the drawable so other users of the same resource keep their colour.
     * A null drawable gives null.
     */
    public static Drawable tint(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, mode);
        return tinted;
    }
}
