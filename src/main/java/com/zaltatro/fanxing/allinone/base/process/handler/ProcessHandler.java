package com.zaltatro.fanxing.allinone.base.process.handler;

import com.zaltatro.fanxing.allinone.base.process.entity.ProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessMessage;

/**
 * Takes the messages sent to the process it is registered in. A handler answers on the
 * message's callback.
 */
public interface ProcessHandler {

    void handleAsync(ProcessMessage message);

    void handleSync(ProcessMessage message, ProcessInfo from);
}
