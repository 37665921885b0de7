package com.zaltatro.fanxing.allinone.network;

/**
 * The request callbacks under a holder's name, each one of the callback types in
 * {@code network.callback}.
 */
public final class FxCallback {

    private FxCallback() {
    }

    public abstract static class EntityCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.EntityCallback<T> {
    }

    public abstract static class JsonArrayCallback
            extends com.zaltatro.fanxing.allinone.network.callback.JsonArrayCallback {
    }
}
