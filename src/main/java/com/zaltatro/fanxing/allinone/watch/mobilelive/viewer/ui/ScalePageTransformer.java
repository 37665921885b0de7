package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages to 97% of maxScale as they move one page away. With scale 1, position 0 gives 1.0,
 * ±0.5 gives 0.985, and ±1 or beyond gives 0.97.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private float scale = 1f;
    private float maxScale = 1f;
    /**
     * The constructor always overwrites these initial values with the given scale.
     */
    private float minScale = maxScale * 0.97f;
    
    public ScalePageTransformer(float scale){
        this.scale = scale;
        this.maxScale = 1f * scale;
        this.minScale = maxScale * 0.97f;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = minScale + (1-Math.abs(position)) * (maxScale - minScale);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }
}
