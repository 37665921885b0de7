/*
 * Reports whether a context is a FragmentActivity currently in multi-window mode, returning false
 * for null, for any other kind of context, or below API 24.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

public class MultiWindowHelper {
    public static boolean isInMultiWindow(Context context){
        if(context != null && context instanceof FragmentActivity && Build.VERSION.SDK_INT >= 24){
            return ((FragmentActivity) context).isInMultiWindowMode();
        }
        return false;
    }
}
