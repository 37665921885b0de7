/*
 * Measures a view with no size limits and snaps its natural width to one of the breakpoint values
 * read from an integer array resource.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.view.View;

import com.zaltatro.fanxing.res.ResourceIds;

public class BreakpointWidthResolver {

    // 取首个不大于测量宽度的断点值，均不满足时取最后一个
    public static int findBreakpoint(View itemView) {
        int[] bps = itemView.getContext().getResources().getIntArray(ResourceIds.ArrayIds.breakpoints);
        itemView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int parentViewWidth = itemView.getMeasuredWidth();
        // Fallback when no breakpoint fits: with breakpoints 720, 540, 360, a width of 600 yields
        // 540 and a width of 300 yields 360.
        int threshold = bps[bps.length - 1];
        for (int i : bps) {
            if (parentViewWidth >= i) {
                threshold = i;
                break;
            }
        }
        return threshold;
    }
}
