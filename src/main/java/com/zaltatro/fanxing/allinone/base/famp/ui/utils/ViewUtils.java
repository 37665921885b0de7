package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the activity behind a view or a context.
 */
public class ViewUtils {

    public static Activity findActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    /**
     * Unwraps context wrappers until an activity is found; null when there is none.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    public static boolean isSameActivity(Activity a, Activity b) {
        return a != null && a == b;
    }
}
