package com.zaltatro.common.permission;

import android.app.Activity;

/**
 * Which activity asks the system for permissions in this process (each process sets its own).
 */
public class PermissionConfig {
    private static volatile Class<? extends Activity> sPermissionActivity;

    public static void setPermissionActivity(Class<? extends Activity> cls) {
        sPermissionActivity = cls;
    }

    public static Class<? extends Activity> getPermissionActivity() {
        return sPermissionActivity;
    }
}
