/*
 * Small static helpers for views: one compares a view's tag with a string, and one sets margins
 * only when the view's layout params support them.
 */
package com.zaltatro.shortvideo.common.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Uses the tag object's equals, so normally only a String tag with the same text matches. A
     * null view, tag string or stored tag gives false.
     */
    public static boolean hasTag(View view, String tag) {
        if (view == null || tag == null) {
            return false;
        }
        Object tagObject = view.getTag();
        if (tagObject == null) {
            return false;
        }
        return tagObject.equals(tag);
    }

    /**
     * Does nothing unless the params are MarginLayoutParams. It changes the params object in place
     * and requests no layout, so the new margins appear only after a later layout pass.
     */
    public static void setMargins2(View view, int left, int top, int right, int bottom) {
        if(view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        p.setMargins(left, top, right, bottom);
    }

    /**
     * Indexes 0 to 3 for the four sides, in the same order as the setMargins arguments.
     */
    @interface MarginType {
        int left = 0;
        int top = 1;
        int right = 2;
        int bottom = 3;
    }
}
