/*
 * Wraps the request builder from WebIpcClient.newRequest so callers can chain typed parameters,
 * then send to a named process and get back the other side's response.
 */
package com.zaltatro.fanxing.web.ipc.call;

import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;

/**
 * A web IPC call built with typed parameters and sent to another process.
 */
public class IpcCall {
    private final MultiRouterRequest.RouterRequestBuilder builder;

    private IpcCall(String from, String action) {
        builder = WebIpcClient.newRequest(from, action);
    }

    public static IpcCall create(String from, String action) {
        return new IpcCall(from, action);
    }

    public IpcCall putString(String key, String value) {
        builder.putString(key, value);
        return this;
    }

    public IpcCall putBoolean(String key, boolean value) {
        // put stores a boxed Boolean with putBoolean and a boxed Integer with putInt, so both
        // typed setters end up as their own Bundle types.
        builder.put(key, value);
        return this;
    }

    public IpcCall putInt(String key, int value) {
        builder.put(key, value);
        return this;
    }

    public MultiRouterResponse send(String processName) {
        return builder.send(processName);
    }
}
