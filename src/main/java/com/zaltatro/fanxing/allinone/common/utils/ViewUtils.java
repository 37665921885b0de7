/*
 * Pass-through view helpers: string lookup goes to ResourceUtils, while screen width and
 * soft-keyboard show/hide go to DisplayUtils, so the handling of null arguments is whatever those
 * classes do.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/** 视图常用操作：取应用字符串、屏幕宽度、软键盘显隐。 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static void showSoftInput(Context context, EditText editText) {
        DisplayUtils.showSoftInput(context, editText);
    }

    public static void hideSoftInput(Context context, View view) {
        DisplayUtils.hideSoftInput(context, view);
    }
}
