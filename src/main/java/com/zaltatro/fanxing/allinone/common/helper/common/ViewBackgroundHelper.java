package com.zaltatro.fanxing.allinone.common.helper.common;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background drawable, keeping the padding that the view had.
 */
public class ViewBackgroundHelper {

    public static void setBackground(View view, Drawable background) {
        if (view == null) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(background);
        view.setPadding(left, top, right, bottom);
    }
}
