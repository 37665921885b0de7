package com.zaltatro.fanxing.web.ipc.entity;

/**
 * The same answer as {@link AIDLCallback} under the names that the browser bridge uses: a success
 * reaches onSuccess, which hands on to onResult, and a failure reaches onError.
 */
public abstract class IpcCallback implements AIDLCallback {

    @Override
    public void onSuccess(AIDLData data) {
        onResult(data);
    }

    public void onResult(AIDLData data) {
    }

    @Override
    public void onFail(int code, String errorMsg) {
        onError(code, errorMsg);
    }

    public abstract void onError(int code, String msg);
}
