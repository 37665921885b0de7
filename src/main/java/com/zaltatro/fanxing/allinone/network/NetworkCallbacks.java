package com.zaltatro.fanxing.allinone.network;

/**
 * The request callbacks under their shorter names, each one of the callback types in
 * {@code network.callback}, so that it can be handed to any request that takes that type.
 */
public final class NetworkCallbacks {

    private NetworkCallbacks() {
    }

    public abstract static class RequestCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback<T> {
    }

    public abstract static class RequestCallback2
            extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback2 {
    }

    public abstract static class StringCallback
            extends com.zaltatro.fanxing.allinone.network.callback.StringCallback {
    }

    public abstract static class SimpleJsonCallback
            extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback2 {
        /** The answer's text; callers that need no effect from it keep this. */
        @Override
        public void onSuccess(String responseBody) {
        }
    }

    public abstract static class NetworkCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<T> {
    }

    public abstract static class SimpleRequestCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<T> {
    }

    public abstract static class BaseMsgEntityCallBack<T>
            extends com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<T> {
    }

    public abstract static class EntityCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback<T> {
    }

    public abstract static class SimpleEntityCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback<T> {
    }

    public abstract static class ObjectCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback<T> {
    }

    public abstract static class JsonCallback
            extends com.zaltatro.fanxing.allinone.network.callback.JsonCallback {
    }

    public abstract static class JsonArrayCallback
            extends com.zaltatro.fanxing.allinone.network.callback.JsonArrayCallback {
    }

    public abstract static class ListCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ListCallback<T> {
        public ListCallback() {
        }

        public ListCallback(String countKey, String listKey) {
            super(countKey, listKey);
        }
    }

    public abstract static class ListResponseCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback<T> {
    }
}
