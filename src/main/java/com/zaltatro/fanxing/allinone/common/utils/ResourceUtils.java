/*
 * Reads string and drawable resources. getString goes to ViewVisibilityUtil, and getDrawable
 * returns null for a null context or resource id 0 instead of throwing. TextWatcherAdapter reuses
 * ViewVisibilityUtil's watcher under another name.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 取字符串与图片资源
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId, Object... args) {
        return ViewVisibilityUtil.getString(resId, args);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context == null || resId == 0 ? null : context.getResources().getDrawable(resId);
    }

    /** 文本变化监听，只需覆盖关心的回调 */
    public static class TextWatcherAdapter extends ViewVisibilityUtil.SimpleTextWatcher {
    }
}
