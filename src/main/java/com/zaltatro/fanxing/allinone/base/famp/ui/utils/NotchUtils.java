package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a landscape mini program page draw into the screen's cutout (notch), so that it fills the
 * long edge.
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    public static void adaptNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }
}
