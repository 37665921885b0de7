package com.zaltatro.fanxing.common.view.menucard;

import android.view.View;

/**
 * Pages within one position of center keep at least half opacity. Alpha is 1 - |position| / 2, for
 * example 0.75 at ±0.5 and 0.5 at ±1.
 */
public class DepthFadeTransformer implements MenuCard.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);

        } else { // [-1,1]
            // Fade the page relative to its size.
            view.setAlpha(Math.max(0.5f, 1 - Math.abs(position * 0.5f)));

            float scale = Math.max(0.7f, 1 - Math.abs(position * 0.3f));
        }
    }
}
