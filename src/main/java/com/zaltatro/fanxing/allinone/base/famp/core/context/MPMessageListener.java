package com.zaltatro.fanxing.allinone.base.famp.core.context;

import android.os.Message;

/**
 * Hears the mini-program IPC's messages under the host pages' name for them; onReset is told when
 * the mini programs' state is started over.
 */
public interface MPMessageListener extends FampContextListener {

    void onMessage(Message message);

    void onReset();

    @Override
    default void handleMessage(Message msg) {
        onMessage(msg);
    }
}
