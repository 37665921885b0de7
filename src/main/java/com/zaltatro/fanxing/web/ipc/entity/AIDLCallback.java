package com.zaltatro.fanxing.web.ipc.entity;

/**
 * Answer of a web IPC request sent with a callback: onSuccess with the other process's data, or
 * onFail with an error code and message.
 */
public interface AIDLCallback {
    void onSuccess(AIDLData data);

    void onFail(int code, String errorMsg);
}
