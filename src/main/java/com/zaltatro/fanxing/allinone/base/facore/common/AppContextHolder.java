package com.zaltatro.fanxing.allinone.base.facore.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the application that the process runs, set once at its start, and follows which activity
 * is in front so that callers without a page of their own can show on the current one.
 */
public class AppContextHolder {

    private static Application sApplication;
    private static WeakReference<Activity> sResumed = new WeakReference<>(null);

    public static void init(Application application) {
        if (application == null || sApplication == application) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sResumed.get() == activity) {
                    sResumed = new WeakReference<>(null);
                }
            }
        });
    }

    public static Application get() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Application getContext() {
        return sApplication;
    }

    public static Context getAppContext() {
        return sApplication;
    }

    /**
     * The activity in front, or the application when none is.
     */
    public static Context getCurrentContext() {
        Activity activity = sResumed.get();
        return activity != null && !activity.isFinishing() ? activity : sApplication;
    }

    /**
     * The app's version code, or 0 before init or when the package can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        if (sApplication == null) {
            return 0;
        }
        try {
            return sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
