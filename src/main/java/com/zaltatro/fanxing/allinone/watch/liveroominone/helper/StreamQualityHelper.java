/*
 * Returns the selected stream quality for a room layout; the method ignores both arguments and
 * always returns 0.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

/**
 * 直播间拉流的清晰度。
 */
public class StreamQualityHelper {

    private StreamQualityHelper() {
    }

    /**
     * 房间在 layout 下所选的清晰度；树里没有选清晰度的地方，也没有哪个值的含义，按代码的默认为 0（未选）。
     */
    public static int getQuality(Context context, int layout) {
        return 0;
    }
}
