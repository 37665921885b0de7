/*
 * Decides whether a view is fully on screen: it must be shown, laid out with a positive size, and
 * have a global visible rectangle at least as large as the view both ways.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.graphics.Rect;
import android.view.View;

/**
 * 曝光判断：view 是否整块显示在屏幕上
 */
public class ViewExposureHelper {

    /** 已显示、已布局，且屏幕上可见的区域等于它的整个大小 */
    public static boolean isFullyVisible(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        return visible.width() >= view.getWidth() && visible.height() >= view.getHeight();
    }
}
