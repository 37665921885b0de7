package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.allinone.watch.dynamic.protocol.DynamicDeleteProtocol;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

/**
 * Deletes one of the user's own dynamics (not the short video it carries) through
 * DynamicDeleteProtocol, for callers that take the answer as a BeanFanCallback.
 */
public class DeleteDynamicProtocol {
    private final DynamicDeleteProtocol protocol;

    public DeleteDynamicProtocol(Context context) {
        protocol = new DynamicDeleteProtocol(context);
    }

    public void delete(String dynamicId, final BeanFanCallback callback) {
        protocol.delete(dynamicId, false, new RequestCallbacks.ResultCallback() {
            @Override
            public void onSuccess(String data, long value) {
                callback.onResult(data, value);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onNetworkError() {
                callback.onError(-1, null);
            }
        });
    }
}
