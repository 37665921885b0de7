package com.zaltatro.fanxing.core.common.iconload.strategy;

import android.graphics.drawable.Drawable;

/**
 * Gives a drawable that sits in text as a span the icon's fitted bounds.
 */
public class SpanSizer implements IconLoadListener<Drawable> {
    @Override
    public void applySize(Drawable drawable, int width, int height, int targetWidth, int targetHeight) {
        if (drawable == null) {
            return;
        }
        int[] size = IconSizes.fit(width, height, targetWidth, targetHeight);
        drawable.setBounds(0, 0, size[0], size[1]);
    }
}
