package com.zaltatro.fanxing.allinone.base.famp.core.ipc.message;

import android.os.Message;

/**
 * Makes the messages sent between the host and the mini-program process; each carries its
 * sender's id under "ipc_id".
 */
public class IpcMessageFactory {

    public static Message obtain(String id) {
        Message msg = Message.obtain();
        msg.getData().putString("ipc_id", id);
        return msg;
    }

    public static Message create(String id) {
        return obtain(id);
    }
}
