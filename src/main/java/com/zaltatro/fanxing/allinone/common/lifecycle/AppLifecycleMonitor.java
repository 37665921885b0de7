/*
 * A lazily built singleton: init registers it once with the application, and the framework then
 * drives its callbacks. startedCount counts activities that have started but not stopped. The step
 * from 0 to 1 logs the move to the foreground, and the step from 1 to 0 logs the move to the
 * background. Only the started and stopped callbacks do any work.
 */
package com.zaltatro.fanxing.allinone.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * Watches the activities of the process and logs when the app goes to the foreground (the first
 * started activity) and to the background (the last one stopped).
 */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppLifecycleMonitor";

    private static volatile AppLifecycleMonitor instance;

    private Application application;
    private int startedCount;

    public static AppLifecycleMonitor getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (AppLifecycleMonitor.class) {
                if (instance == null) {
                    instance = new AppLifecycleMonitor();
                }
            }
        }
        return instance;
    }

    /** Registers once; a null application or a second call changes nothing. */
    public synchronized void init(Application application) {
        if (application == null || this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value. Example: 0 logs and becomes 1, and a second
        // start moves 1 to 2 without logging.
        if (startedCount++ == 0) {
            Logger.debug(TAG, "app to foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard stops the count from going negative when a stop arrives for an activity that
        // started before init.
        if (startedCount > 0 && --startedCount == 0) {
            Logger.debug(TAG, "app to background: " + activity.getClass().getSimpleName());
        }
    }

    /**
     * The remaining callbacks are required by the interface and left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
