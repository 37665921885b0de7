package com.zaltatro.fanxing.allinone.network;

/**
 * The request callbacks under a holder's name, each one of the callback types in
 * {@code network.callback}.
 */
public final class ResponseCallbacks {

    private ResponseCallbacks() {
    }

    public abstract static class EntityCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback<T> {
    }

    public abstract static class ObjectCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ObjectCallback<T> {
    }

    public abstract static class ListCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.ListCallback<T> {
        public ListCallback() {
        }

        public ListCallback(String countKey, String listKey) {
            super(countKey, listKey);
        }
    }
}
