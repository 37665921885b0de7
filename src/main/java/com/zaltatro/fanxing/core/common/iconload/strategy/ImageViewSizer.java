/*
 * Applies IconSizes.fit to an ImageView's layout params so the view itself takes the icon's fitted
 * size.
 */
package com.zaltatro.fanxing.core.common.iconload.strategy;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lays the ImageView out at the icon's fitted size.
 */
public class ImageViewSizer implements IconLoadListener<ImageView> {
    @Override
    public void applySize(ImageView view, int width, int height, int targetWidth, int targetHeight) {
        if (view == null) {
            return;
        }
        int[] size = IconSizes.fit(width, height, targetWidth, targetHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without params gets fresh ones; existing params are written back only when a
        // dimension changed, which spares a layout request for an unchanged size.
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(size[0], size[1]));
        } else if (params.width != size[0] || params.height != size[1]) {
            params.width = size[0];
            params.height = size[1];
            view.setLayoutParams(params);
        }
    }
}
