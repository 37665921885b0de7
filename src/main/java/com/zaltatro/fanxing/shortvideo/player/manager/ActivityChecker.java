/*
 * Reports whether at least the given number of live, non-finishing activities of exactly the given
 * class are in the navigator's activity list.
 */
package com.zaltatro.fanxing.shortvideo.player.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.global.LoginNavigator;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityChecker {
    public static boolean isActivityOpen(Class clazz, int alloweInstanceCount) {
        if (alloweInstanceCount <= 0)
            return false;

        int existInstanceCount = 0;
        List<WeakReference<Activity>> activities = LoginNavigator.getActivityReferences();
        for (WeakReference<Activity> item : activities) {
            if (item != null) {
                Activity activity = item.get();
                if (activity != null && !activity.isFinishing()) {
                    // Matching by class name counts subclasses as different classes; with a limit
                    // of 2, the second matching instance found returns true at once.
                    if (TextUtils.equals(activity.getClass().getName(), clazz.getName())) {
                        existInstanceCount++;

                        if (existInstanceCount >= alloweInstanceCount)
                            return true;
                    }
                }
            }
        }
        return false;
    }
}
