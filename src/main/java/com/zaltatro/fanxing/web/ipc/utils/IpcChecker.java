package com.zaltatro.fanxing.web.ipc.utils;

import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

/**
 * Whether calls go over IPC: in the web process, what the main process holds is asked for over
 * IPC; elsewhere it is read directly.
 */
public class IpcChecker {

    public static boolean isIpcEnabled() {
        return ProcessUtils.isWebProcess();
    }
}
