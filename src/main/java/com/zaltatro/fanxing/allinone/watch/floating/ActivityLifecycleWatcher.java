package com.zaltatro.fanxing.allinone.watch.floating;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatController;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;

/**
 * Registered while the floating window is enabled: a resumed activity offers its window to the
 * float (FloatController.launch), a destroyed one takes its window back (dismiss), and the count
 * of started activities tells whether the app is in the foreground.
 */
public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {

    private int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        FloatingLiveManager.getInstance().setAppForeground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FloatController.getInstance().launch(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        FloatingLiveManager.getInstance().setAppForeground(startedCount > 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        FloatController.getInstance().dismiss(activity);
    }
}
