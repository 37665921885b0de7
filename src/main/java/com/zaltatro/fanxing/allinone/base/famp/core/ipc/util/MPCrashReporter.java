package com.zaltatro.fanxing.allinone.base.famp.core.ipc.util;

import com.zaltatro.fanxing.allinone.base.famp.core.ipc.client.MpIpcClient;

/**
 * Reports a crash of the mini-program process to the host.
 */
public class MPCrashReporter {

    public static void reportCrash(int crashType) {
        MpIpcClient.notifyCrash(crashType);
    }
}
