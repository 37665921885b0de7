package com.zaltatro.fanxing.allinone.base.famp.core.ipc.client;

import android.os.Message;

import com.zaltatro.fanxing.allinone.base.famp.core.ipc.message.IpcMessageFactory;

/**
 * The mini-program process's common client ("MP_COMMON_ID"): tells the host of a crash.
 */
public class MpIpcClient {

    public static final String ID = "MP_COMMON_ID";
    /** what of the crash message; 1 is the process's binder hand-over. */
    public static final int MSG_CRASH = 2;

    private static final IpcClient client = new IpcClient(ID);

    /**
     * @param crashType 1 a Java crash, 2 a native one
     */
    public static void notifyCrash(int crashType) {
        Message msg = IpcMessageFactory.obtain(ID);
        msg.what = MSG_CRASH;
        msg.getData().putInt("ipc_crash_type", crashType);
        client.sendMessage(msg);
    }
}
