/*
 * Adapts the SDK ApiCallback to the network layer's RequestCallback so that each request outcome
 * is forwarded to the wrapped callback, and nothing happens when no callback was given.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api.callback;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

/**
 * @Description: 将ApiCallback转换成NetworkCallbacks.RequestCallback。
 * onSuccess 强制转换为JsonElement之后调用notifySuccess。
 * notifySuccess 传参为JsonElement类型，通知ApiCallback的成功。
 */
public class MpApiCallback extends NetworkCallbacks.RequestCallback {

    private ApiCallback callback;

    /**
     * The network layer hands over the body as Object, and this method needs it to be a
     * JsonElement; any other type fails the cast before the wrapped callback is reached.
     */
    @Override
    public void onSuccess(Object jsonElement) {
        notifySuccess((JsonElement) jsonElement);
    }

    public MpApiCallback(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Only completion is signalled here: the wrapped callback receives an empty string, so callers
     * get no payload from it.
     */
    public void notifySuccess(JsonElement jsonElement) {
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    @Override
    public void onFail(Integer errCode, String errMsg) {
        if (callback != null) {
            callback.onFail(errCode, errMsg);
        }
    }

    /**
     * A network error has no server code, so it is turned into a failure with the fixed code
     * 100002 and a no-network message.
     */
    @Override
    public void onNetworkError() {
        if (callback != null) {
            callback.onFail(100002, "无网络");
        }
    }
}
