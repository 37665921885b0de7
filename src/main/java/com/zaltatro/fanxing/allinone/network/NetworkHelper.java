package com.zaltatro.fanxing.allinone.network;

/**
 * The request callback under the name some screens use.
 */
public final class NetworkHelper {

    private NetworkHelper() {
    }

    public abstract static class RequestCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback<T> {
    }
}
