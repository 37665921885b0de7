/*
 * Gives one shared instance, created lazily with double-checked locking. The field is volatile, so
 * other threads see a fully built object. The Context argument is not used, and from is the same
 * call.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;

/** The number typeface under the text-style name (see FontHelper). */
public class TextStyleHelper extends FontHelper {
    private static volatile TextStyleHelper sInstance;

    private TextStyleHelper() {
    }

    public static TextStyleHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TextStyleHelper.class) {
                if (sInstance == null) {
                    sInstance = new TextStyleHelper();
                }
            }
        }
        return sInstance;
    }

    public static TextStyleHelper from(Context context) {
        return getInstance(context);
    }
}
