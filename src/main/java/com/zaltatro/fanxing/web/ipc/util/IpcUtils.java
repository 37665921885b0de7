package com.zaltatro.fanxing.web.ipc.util;

/**
 * Where the caller runs: any process but the main one is a sub-process, which asks the main
 * process over IPC.
 */
public class IpcUtils {

    public static boolean isInSubProcess() {
        return !ProcessUtils.isMainProcess();
    }
}
