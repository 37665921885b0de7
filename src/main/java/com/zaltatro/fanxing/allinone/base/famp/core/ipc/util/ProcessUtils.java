/*
 * Finds the name of the current process and tests whether it is the mini-program process, whose
 * name is the package name followed by MP_PROCESS_SUFFIX. getProcessName caches its first non-null
 * answer in a static field, so later calls, including those from isMpProcess, skip the lookup.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.ipc.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Tells the mini-program process (package name + ":famp", where MPService runs) from the others.
 */
public class ProcessUtils {

    public static final String MP_PROCESS_SUFFIX = ":famp";

    /**
     * A null result is stored too, but being null it does not stop a later call from looking
     * again.
     */
    private static String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        String name = null;
        // From API 28 the platform gives the name directly; below that, or when it returns null,
        // the running processes are searched for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (name == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        processName = name;
        return name;
    }

    public static boolean isMpProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getProcessName(context);
        // The name must match exactly, so the main process, named by the package alone, gives
        // false.
        return name != null && name.equals(context.getPackageName() + MP_PROCESS_SUFFIX);
    }
}
