/*
 * Finds the current process name by matching this process's pid among the running app processes.
 * It caches the name in a static field and compares it with the reward video process name.
 */
package com.zaltatro.fanxing.modul.taskcenter.reward;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.app.LoginNavigator;

import java.util.List;

public class RewardProcessUtil {

    private static String processName;

    public static String getProcessName() {
        // An empty name is stored but treated as a miss, so a failed or unmatched lookup is
        // retried on the next call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        Context context = LoginNavigator.getContext();
        if (context == null) {
            return "";
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }

        String currentProcessName = "";
        int pid = Process.myPid();
        // If no entry has this pid, the name stays empty.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                currentProcessName = process.processName;
                break;
            }
        }

        processName = currentProcessName;
        return currentProcessName;
    }

    public static boolean isRewardVideoProcess() {
        return "com.zaltatro.fanxing:rewardvideo".equals(getProcessName());
    }
}
