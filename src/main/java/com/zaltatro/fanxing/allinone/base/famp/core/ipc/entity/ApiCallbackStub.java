/*
 * The other side's onCallback arrives here on a binder thread, in the process that handed the stub
 * over; the stub takes the value under the result key and posts callback.onSuccess to the main
 * looper.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;

/**
 * The binder end of a dialog's callback: hands the dialog's result to the callback on the main
 * thread.
 */
public class ApiCallbackStub extends IRemoteCallback.Stub {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ApiCallback<Object> callback;

    public ApiCallbackStub(ApiCallback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle data) {
        // Without a callback the answer is dropped.
        if (callback == null) {
            return;
        }
        if (data != null) {
            // The class loader is set before get, so a Parcelable result of this app's classes can
            // be unmarshalled.
            data.setClassLoader(ApiCallbackStub.class.getClassLoader());
        }
        // A missing Bundle and a missing result key both end as onSuccess(null).
        final Object result = data != null ? data.get(RemoteCallback.KEY_RESULT) : null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
