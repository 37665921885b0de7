/*
 * Static helpers that read device and process facts for the monitor's reports and confirm an ANR.
 * isAnr polls ActivityManager's error list on the calling thread, and isNativeSupported looks for
 * the library file in the app's native library folder. The rest read the process name, the model
 * and the manifest channel, falling back to an empty string.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * The device and process facts the monitor reports, and the check that an ANR really happened.
 */
class MonitorUtils {
    private static final String NATIVE_LIBRARY = "libfx-monitor.so";
    private static final long POLL_INTERVAL_MS = 500;

    /**
     * Whether this process is reported as not responding, polling the system's error state for up
     * to timeoutMs.
     */
    static boolean isAnr(Context context, long timeoutMs) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // With timeoutMs 2000, the list is checked at about 0, 500, 1000, 1500 and 2000 ms, since
        // one more sleep would pass end; with 0 it is checked once. The calling thread is blocked
        // meanwhile.
        long end = SystemClock.elapsedRealtime() + timeoutMs;
        int pid = Process.myPid();
        while (true) {
            List<ActivityManager.ProcessErrorStateInfo> errors = am.getProcessesInErrorState();
            if (errors != null) {
                for (ActivityManager.ProcessErrorStateInfo info : errors) {
                    // Only this process's own entry counts, and only when it is marked not
                    // responding; a crash entry does not.
                    if (info.pid == pid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return true;
                    }
                }
            }
            if (SystemClock.elapsedRealtime() + POLL_INTERVAL_MS > end) {
                return false;
            }
            SystemClock.sleep(POLL_INTERVAL_MS);
        }
    }

    /**
     * The native monitor is used when its library ships with the app.
     */
    static boolean isNativeSupported() {
        Context context = MonitorContext.getContext();
        if (context == null) {
            return false;
        }
        String dir = context.getApplicationInfo().nativeLibraryDir;
        // Only a regular file with exactly this name counts.
        return dir != null && new File(dir, NATIVE_LIBRARY).isFile();
    }

    static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline");
            // Older systems fall back to /proc/<pid>/cmdline, which ends the name with a zero
            // byte, and the loop stops there. A name longer than 256 bytes is cut at 256. An empty
            // file makes read return -1, which leaves len at 0 and gives an empty result.
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int len = 0;
            while (len < n && buffer[len] != 0) {
                len++;
            }
            return new String(buffer, 0, len, "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    /**
     * The channel that the app's manifest names (meta-data UMENG_CHANNEL), or "".
     */
    static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // String.valueOf turns any value type into text, so a numeric channel comes back as
            // its digits.
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
