package com.zaltatro.fanxing.allinone.base.fawatchdog.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.Locale;

/**
 * Reads a process's memory from the ActivityManager.
 */
public class MemoryInfoUtils {

    public static class MemoryInfo {
        /** The Debug.MemoryInfo of each pid asked for. */
        public Debug.MemoryInfo[] debugMemoryInfos;
        /** Total PSS in bytes, filled by the caller. */
        public long totalPss;
    }

    /**
     * Null when the ActivityManager is not to be had.
     */
    public static MemoryInfo getMemoryInfo(Context context, int pid) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        MemoryInfo info = new MemoryInfo();
        info.debugMemoryInfos = am.getProcessMemoryInfo(new int[]{pid});
        return info;
    }

    /**
     * This process's used memory (PSS) in MB, e.g. "123.4 MB".
     */
    public static String getUsedMemoryDesc(Context context) {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        return String.format(Locale.US, "%.1f MB", memoryInfo.getTotalPss() / 1024.0f);
    }
}
