/*
 * Declares one getter returning a HashMap of IpcHandler objects keyed by String.
 */
package com.zaltatro.fanxing.livebase;

import com.zaltatro.fanxing.web.ipc.core.IpcHandler;

import java.util.HashMap;

public interface LiveWebProviderDelegate {
    HashMap<String, IpcHandler> getIpcHandlers();
}
