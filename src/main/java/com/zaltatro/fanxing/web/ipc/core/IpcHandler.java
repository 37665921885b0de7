package com.zaltatro.fanxing.web.ipc.core;

import android.os.Bundle;

/**
 * A handler for one web-IPC action, kept by HandlerRegistry under the action's name. It gets the
 * call's parameters and answers with its data (null for none).
 */
public interface IpcHandler {
    Bundle handle(Bundle params);
}
