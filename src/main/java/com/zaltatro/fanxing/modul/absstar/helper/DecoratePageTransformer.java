package com.zaltatro.fanxing.modul.absstar.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the decorate cards beside the selected one: the selected card is at full size, a
 * neighbour one page away at 0.9.
 */
public class DecoratePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
