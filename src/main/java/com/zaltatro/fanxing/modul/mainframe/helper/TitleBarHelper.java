/*
 * Pushes a title bar down by the status bar's height, for pages whose content is drawn under the
 * status bar, so the title stays below it. The view's own id is the key of a marker tag set once
 * the bar is fitted.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 沉浸式页面的标题栏：页面内容画到状态栏下面时，标题栏顶部让出状态栏的高度。
 */
public class TitleBarHelper {

    private TitleBarHelper() {
    }

    public static void fitStatusBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        // Marked once, so a view inflated again (or fitted twice) is not pushed down twice.
        if (Boolean.TRUE.equals(titleBar.getTag(titleBar.getId()))) {
            return;
        }
        int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        // Only a positive fixed height grows, keeping the content area as tall as before. Example:
        // a 48px bar under a 24px status bar gets 24px more top padding and becomes 72px tall.
        // Wrap and match heights are negative, so they stretch from the padding alone.
        if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
            titleBar.getLayoutParams().height += statusBarHeight;
        }
        titleBar.setTag(titleBar.getId(), Boolean.TRUE);
    }
}
