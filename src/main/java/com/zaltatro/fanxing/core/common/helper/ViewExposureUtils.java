package com.zaltatro.fanxing.core.common.helper;

import android.view.View;

/**
 * ViewExposureHelper 的另一个名字
 */
public class ViewExposureUtils extends ViewExposureHelper {

    public static boolean isFullyExposed(View view) {
        return isFullyVisible(view);
    }
}
