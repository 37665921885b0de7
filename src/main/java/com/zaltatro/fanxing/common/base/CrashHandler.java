/*
 * Uncaught-exception handler that writes a debug log, reports a crash through the IPC client, then
 * kills its own process; the thread and throwable are not used.
 */
package com.zaltatro.fanxing.common.base;

import android.os.Process;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.client.MpIpcClient;

/**
 * 崩溃时记录日志并发出通知，然后结束当前进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LiveLog.debug("FAMP", "MPCrashHandler uncaughtException");
        MpIpcClient.notifyCrash(1);
        Process.killProcess(Process.myPid());
    }
}
