package com.zaltatro.fanxing.web.ipc.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

public class ProcessUtils {

    public static String getProcessName(Context context) {
        return AppEnv.getAppName();
    }

    public static boolean isWebProcess() {
        return "com.zaltatro.fanxing.kucy:web".equals(getProcessName(AppContextHolder.get()));
    }

    /**
     * Calls go over IPC in the web process, which asks the main process for what it holds.
     */
    public static boolean isIpcEnabled() {
        return isWebProcess();
    }

    public static boolean isMainProcess() {
        String name = getProcessName(AppContextHolder.get());
        return !TextUtils.isEmpty(name) && name.equals(AppContextHolder.get().getPackageName());
    }

    /** A process other than the main one (the web process reaches the main one over IPC). */
    public static boolean isRemoteProcess() {
        return !isMainProcess();
    }

    /** Other processes are preloaded from the main process only; the web process starts none. */
    public static boolean isPreloadEnabled() {
        return isMainProcess();
    }
}
