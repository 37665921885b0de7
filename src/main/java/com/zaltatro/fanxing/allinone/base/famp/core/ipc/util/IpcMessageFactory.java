package com.zaltatro.fanxing.allinone.base.famp.core.ipc.util;

import android.os.Message;

/**
 * The message factory under the name the process initializer uses.
 */
public class IpcMessageFactory extends com.zaltatro.fanxing.allinone.base.famp.core.ipc.message.IpcMessageFactory {

    public static Message create(String id) {
        return obtain(id);
    }
}
