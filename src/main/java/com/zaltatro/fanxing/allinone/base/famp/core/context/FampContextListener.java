package com.zaltatro.fanxing.allinone.base.famp.core.context;

import android.os.Message;

/**
 * Hears the messages that come in from the other side of the mini-program IPC.
 */
public interface FampContextListener {

    void handleMessage(Message msg);
}
