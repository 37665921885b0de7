package com.zaltatro.fanxing.modul.square.util;

import android.view.View;

/**
 * Shows and hides the views of the square pages; null views are skipped.
 */
public class SquareViewUtils {

    private SquareViewUtils() {
    }

    public static void setVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void show(View... views) {
        setVisible(true, views);
    }

    public static void hide(View... views) {
        setVisible(false, views);
    }
}
