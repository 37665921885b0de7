/*
 * Both methods walk their arguments and skip null entries; hide uses GONE, so a hidden view also
 * gives up its space in the layout.
 */
package com.zaltatro.fanxing.modul.square.util;

import android.view.View;

/** 显示、隐藏可能为 null 的 View */
public class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    public static void show(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hide(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
