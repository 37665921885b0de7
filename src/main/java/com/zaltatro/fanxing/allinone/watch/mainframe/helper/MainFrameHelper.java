package com.zaltatro.fanxing.allinone.watch.mainframe.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Closes the main frame's activities from outside it (the web bridge's logout).
 */
public class MainFrameHelper {

    /** Finishes every open activity whose class has the given simple name. */
    public static void closeActivity(String simpleName) {
        List<WeakReference<Activity>> stack = AppFacade.getActivityStack();
        if (stack == null || simpleName == null) {
            return;
        }
        for (WeakReference<Activity> ref : new ArrayList<>(stack)) {
            Activity activity = ref == null ? null : ref.get();
            if (activity != null && !activity.isFinishing()
                    && simpleName.equals(activity.getClass().getSimpleName())) {
                activity.finish();
            }
        }
    }
}
