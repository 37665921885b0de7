package com.zaltatro.fanxing.common.view.menucard;

import android.view.View;

public class SlideFadeTransformer implements MenuCard.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int actualPageWidth = pageWidth - paddingStart - paddingEnd;

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);

        } else { // [-1,1]
            // Alpha falls linearly from 1 at position 0 to 0.5 at ±0.5 and 0 at ±1.
            view.setAlpha(Math.max(0, 1 - Math.abs(position)));

            // Shifts left by the padding-free width times the position. For example, 300px of
            // content at position 0.5 moves -150px, and a page at rest does not move.
            view.setTranslationX(-1 * actualPageWidth * position);
        }
    }
}
