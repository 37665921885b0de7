/*
 * Sets only a view's bottom padding, either to the navigation bar's height from SystemBarHelper or
 * back to zero. The three public apply names all route through getPadding and setBottom, as
 * clearPadding does with zero.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.systembar.SystemBarHelper;

/**
 * 列表底部留出系统导航栏的高度，使最后一项不被导航栏挡住
 */
public class BottomPaddingHelper {

    protected BottomPaddingHelper() {
    }

    /** 系统导航栏高度（像素），没有时为0 */
    public static int getPadding(Context context) {
        if (context == null) {
            return 0;
        }
        // Any context that is not an Activity, such as an application context, gives 0, because
        // the bar height is read from an Activity.
        return context instanceof Activity ? SystemBarHelper.getInstance().getNavigationBarHeight((Activity) context) : 0;
    }

    public static void applyPadding(Context context, View view) {
        setBottom(view, getPadding(context));
    }

    public static void addBottomPadding(Context context, View view) {
        applyPadding(context, view);
    }

    public static void applyBottomPadding(Context context, View view) {
        applyPadding(context, view);
    }

    public static void clearPadding(Context context, View view) {
        setBottom(view, 0);
    }

    private static void setBottom(View view, int bottom) {
        if (view == null) {
            return;
        }
        // Left, top and right are read back so only the bottom changes; calling again replaces the
        // bottom value rather than adding to it.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        if (view instanceof ViewGroup) {
            // 内容可滚进留白区域
            ((ViewGroup) view).setClipToPadding(false);
        }
    }
}
