package com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Answers a callback that another process handed over, with one result under "result".
 */
public class RemoteCallback {

    public static final String KEY_RESULT = "result";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";

    private final IRemoteCallback callback;

    public RemoteCallback(IRemoteCallback callback) {
        this.callback = callback;
    }

    /**
     * A result that is neither Parcelable nor Serializable goes as its text. A dead other side is
     * ignored.
     */
    public void onCallback(Object result) {
        if (callback == null) {
            return;
        }
        Bundle data = new Bundle();
        if (result instanceof Parcelable) {
            data.putParcelable(KEY_RESULT, (Parcelable) result);
        } else if (result instanceof Serializable) {
            data.putSerializable(KEY_RESULT, (Serializable) result);
        } else if (result != null) {
            data.putString(KEY_RESULT, String.valueOf(result));
        }
        send(data);
    }

    /** Answers with a result: success. */
    public void reply(Object result) {
        onCallback(result);
    }

    /** Answers with an error code and its message. */
    public void reply(int code, String msg) {
        if (callback == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt(KEY_CODE, code);
        data.putString(KEY_MSG, msg);
        send(data);
    }

    private void send(Bundle data) {
        try {
            callback.onCallback(data);
        } catch (Exception e) {
            // the other process is gone
        }
    }
}
