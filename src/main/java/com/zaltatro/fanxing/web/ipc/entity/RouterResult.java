package com.zaltatro.fanxing.web.ipc.entity;

import android.os.Bundle;

/**
 * What a handler answered to a call: its data, or the error that kept it from answering.
 */
public class RouterResult {
    private final Bundle data;
    private final String errorMessage;

    private RouterResult(Bundle data, String errorMessage) {
        this.data = data != null ? data : new Bundle();
        this.errorMessage = errorMessage;
    }

    public static RouterResult success(Bundle data) {
        return new RouterResult(data, null);
    }

    public static RouterResult error(String errorMessage) {
        return new RouterResult(null, errorMessage);
    }

    public Bundle getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return errorMessage == null;
    }
}
