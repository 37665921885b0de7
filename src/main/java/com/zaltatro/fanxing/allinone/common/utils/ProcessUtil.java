/*
 * Finds the current process's name by matching its pid in ActivityManager's list of running app
 * processes.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * 当前进程名
 */
public class ProcessUtil {

    protected ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-process list is fetched twice, once for the null check and once to loop
        // over. When nothing matches, the package name is returned, which is the default process
        // name.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
