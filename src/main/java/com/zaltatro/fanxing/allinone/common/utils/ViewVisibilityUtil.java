/*
 * Groups helpers for reading string resources from the application context in BaseContextHolder,
 * testing whether a view is on screen or under a touch point, and briefly disabling a view after a
 * click. It also provides a no-op TextWatcher base class. The several string getters and the two
 * visibility checks are aliases that end in one implementation each. Touch tests work in screen
 * coordinates, comparing raw event positions with the view's on-screen bounds.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

/**
 * 取字符串资源、判断 View 是否在屏幕上可见、防止重复点击
 */
public class ViewVisibilityUtil {

    private ViewVisibilityUtil() {
    }

    /* ---------------- 字符串 ---------------- */

    public static String getString(int resId) {
        return BaseContextHolder.getContext().getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return BaseContextHolder.getContext().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    /* ---------------- 可见与触摸 ---------------- */

    /** View 是否显示着且有一部分在屏幕内 */
    public static boolean isViewVisible(Context context, View view) {
        // isShown fails if the view or any ancestor is not visible. getGlobalVisibleRect then
        // rejects views clipped entirely off screen, and the width and height checks reject a
        // zero-area result.
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
    }

    public static boolean isVisibleOnScreen(Context context, View view) {
        return isViewVisible(context, view);
    }

    /** 触点（屏幕坐标）是否落在 View 上 */
    public static boolean isTouchInView(View view, MotionEvent event) {
        // getRawX and getRawY are screen coordinates, which match the getLocationOnScreen values
        // used by the overload below.
        return event != null && isTouchInView(view, event.getRawX(), event.getRawY());
    }

    /** 屏幕坐标 (x, y) 是否落在 View 上 */
    public static boolean isTouchInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Edges are inclusive: for a view at screen x 100 with width 50, touches at x 100 and x
        // 150 both count.
        return x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /** 点击后让 View 在 millis 毫秒内不可点 */
    public static void preventRepeatClick(final View view, long millis) {
        if (view == null) {
            return;
        }
        // Re-enabling goes through the view's own postDelayed. Calling this again before that runs
        // sets a second timer, and whichever fires first re-enables the view.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }

    /* ---------------- 输入监听 ---------------- */

    /** 文本变化监听，只需覆盖关心的回调 */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Second name for SimpleTextWatcher, with no added behaviour.
     */
    public static class TextWatcherAdapter extends SimpleTextWatcher {
    }
}
