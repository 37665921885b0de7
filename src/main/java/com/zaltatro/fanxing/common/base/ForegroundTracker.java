/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped. When that count crosses zero it posts an AppBackgroundEvent on the event bus. register
 * creates one shared instance and hooks it into the application's lifecycle callbacks. Only the
 * started and stopped callbacks do any work.
 */
package com.zaltatro.fanxing.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatro.common.app.event.AppBackgroundEvent;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;

/**
 * 用于应用前后台状态监控
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static volatile ForegroundTracker instance;

    private int activityCount = 0;

    /**
     * The instance is created even when application is null; it is just not registered then, so
     * isForeground stays false.
     */
    public static void register(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ForegroundTracker getInstance() {
        // Null until register has been called.
        return instance;
    }

    public boolean isForeground() {
        return activityCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so the event fires only on the step from 0 to 1.
        if (!isForeground()) {
            Logger.debug("Foreground", "后台切前台");
            EventBus2.getDefault().post(new AppBackgroundEvent(false));
        }
        activityCount++;
        Logger.debug("Foreground", "start " + activityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The state is read before the decrement, so only the step down to zero posts. With A and
        // B started, A stopping takes the count from 2 to 1 and posts nothing; B stopping takes it
        // from 1 to 0 and posts true.
        boolean isForeground = isForeground();
        activityCount--;
        if (isForeground && !isForeground()) {
            Logger.debug("Foreground", "前台切后台");
            // AppBackgroundEvent(true) marks going to the background; false marks coming to the foreground.
            EventBus2.getDefault().post(new AppBackgroundEvent(true));
        }
        Logger.debug("Foreground", "stop " + activityCount);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
