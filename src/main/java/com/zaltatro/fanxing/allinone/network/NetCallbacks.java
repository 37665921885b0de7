/*
 * Each nested type extends one type of network.callback and adds nothing, so a subclass of it can
 * go to any request that takes that type; the holder itself can't be made, having only a private
 * constructor.
 */
package com.zaltatro.fanxing.allinone.network;

/**
 * The request callbacks under a holder's name, each one of the callback types in
 * {@code network.callback}.
 */
public final class NetCallbacks {

    private NetCallbacks() {
    }

    public abstract static class RequestCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback<T> {
    }

    public abstract static class NetworkCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<T> {
    }

    public abstract static class EntityCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback<T> {
    }

    public abstract static class ResponseCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ResponseCallback<T> {
    }

    public abstract static class ListCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ListCallback<T> {
    }

    public abstract static class TotalListCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.TotalListCallback<T> {

        public TotalListCallback() {
        }

        /**
         * Hands both keys unchanged to the parent TotalListCallback; the empty constructor uses
         * the parent's no-argument one.
         */
        public TotalListCallback(String totalKey, String listKey) {
            super(totalKey, listKey);
        }
    }

    public abstract static class StringCallback
            extends com.zaltatro.fanxing.allinone.network.callback.StringCallback {
    }

    /**
     * Named differently from its parent: it behaves as a RequestCallback2 and is accepted wherever
     * one is.
     */
    public abstract static class StatusCallback
            extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback2 {
    }

    public abstract static class JsonCallback
            extends com.zaltatro.fanxing.allinone.network.callback.JsonCallback {
    }
}
