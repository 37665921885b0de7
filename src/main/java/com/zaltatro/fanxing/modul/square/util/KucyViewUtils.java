/*
 * Both methods skip null input; the low-end one walks an array, the high-end one takes a single
 * view.
 */
package com.zaltatro.fanxing.modul.square.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** 按设备档次设置列表的绘制：低端机不做条目动画、不用硬件层，高端机用硬件层 */
public class KucyViewUtils {

    private KucyViewUtils() {
    }

    public static void applyLowEndMode(View[] views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // Only RecyclerViews lose their item animator; every non-null view is set to no layer.
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).setItemAnimator(null);
            }
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public static void applyHighEndMode(View view) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
