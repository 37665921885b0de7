package com.zaltatro.fanxing.web.ipc.entity;

import android.os.Bundle;

/**
 * One call to a web IPC action: the registry it goes to ("web"), the action, and its parameters.
 */
public class RouterCall {
    private final String from;
    private final String action;
    private final Bundle params;

    public RouterCall(String from, String action, Bundle params) {
        this.from = from;
        this.action = action;
        this.params = params != null ? params : new Bundle();
    }

    public String getFrom() {
        return from;
    }

    public String getAction() {
        return action;
    }

    public Bundle getParams() {
        return params;
    }
}
