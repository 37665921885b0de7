/*
 * Finds the handler for a call through IpcRegistry, by the call's registry name and action, and
 * turns its answer or failure into a RouterResult. An incoming ACTION_WEB_JS_IPC message carries a
 * MultiRouterRequest under KEY_REQUEST. handleSync runs that request through invoke and passes a
 * MultiRouterResponse to the message's callback. Async and sync messages take the same path.
 */
package com.zaltatro.fanxing.web.ipc.core;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.base.process.entity.ProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessMessage;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResult;
import com.zaltatro.fanxing.allinone.base.process.handler.ProcessHandler;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterResponse;
import com.zaltatro.fanxing.web.ipc.entity.RouterCall;
import com.zaltatro.fanxing.web.ipc.entity.RouterResult;
import com.zaltatro.fanxing.web.ipc.util.WebIpcLog;

/**
 * Runs web IPC calls on the handler that the call's registry keeps for its action, both for calls
 * made in this process and for the requests that come in as ACTION_WEB_JS_IPC messages.
 */
public class RouterDispatcher implements ProcessHandler {
    static final String ACTION_WEB_JS_IPC = "ACTION_WEB_JS_IPC";
    static final String KEY_REQUEST = "ACTION_KEY_REQUEST";

    private static final RouterDispatcher INSTANCE = new RouterDispatcher();

    private RouterDispatcher() {
    }

    public static RouterDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Never throws for a handler failure: a missing call, an unknown registry or action, and an
     * exception from the handler all come back as an error result.
     */
    public RouterResult invoke(RouterCall call) {
        if (call == null) {
            return RouterResult.error("no call");
        }
        IpcHandler handler = IpcRegistry.getInstance().findHandler(call.getFrom(), call.getAction());
        if (handler == null) {
            WebIpcLog.w("no handler for " + call.getFrom() + "/" + call.getAction());
            return RouterResult.error("no handler for " + call.getAction());
        }
        try {
            return RouterResult.success(handler.handle(call.getParams()));
        } catch (Exception e) {
            WebIpcLog.w(call.getAction() + " failed: " + e);
            // String.valueOf turns a null message into "null", so the result still counts as
            // failed.
            return RouterResult.error(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void handleAsync(ProcessMessage message) {
        // Async messages go the same way with no sender; handleSync does not read the sender.
        handleSync(message, null);
    }

    @Override
    public void handleSync(ProcessMessage message, ProcessInfo from) {
        if (message == null || !ACTION_WEB_JS_IPC.equals(message.getAction())) {
            return;
        }
        Object request = message.get(KEY_REQUEST);
        if (!(request instanceof MultiRouterRequest)) {
            return;
        }
        RouterResult result = invoke(((MultiRouterRequest) request).toCall());
        // The data is never null here, since RouterResult swaps null for an empty Bundle. The
        // error is set only on failure, so a successful response reports isSuccess true.
        MultiRouterResponse.RouterResponseBuilder builder = MultiRouterResponse.obtain().setData(result.getData());
        if (!result.isSuccess()) {
            builder.setErrorMessage(result.getErrorMessage());
        }
        if (message.getCallback() != null) {
            message.getCallback().onSuccess(new ProcessResult(builder.build()));
        }
    }
}
