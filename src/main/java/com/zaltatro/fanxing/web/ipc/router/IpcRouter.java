package com.zaltatro.fanxing.web.ipc.router;

import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;

/**
 * Starts a web IPC request to the other process; the same request that WebIpcClient.newRequest
 * builds.
 */
public class IpcRouter {

    public static MultiRouterRequest.Builder route(String from, String action) {
        return WebIpcClient.newRequest(from, action);
    }
}
