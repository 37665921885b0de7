package com.zaltatro.fanxing.shortvideo.song.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

/**
 * Paints the system navigation bar of a full-screen page black, so that its light buttons stay
 * visible over the page.
 */
public class NavigationColorHelper {

    private NavigationColorHelper() {
    }

    public static void dealSystemNavigationColor(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setNavigationBarColor(Color.BLACK);
        }
    }
}
