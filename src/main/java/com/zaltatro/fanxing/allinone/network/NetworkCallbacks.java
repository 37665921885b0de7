package com.zaltatro.fanxing.allinone.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.network.callback.CallbackTypes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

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

    /**
     * A page of a list as text, {data: {hasNextPage: 0|1, list: [..]}}: the items, parsed into the
     * type that the subclass names, go to onDataLoaded; an answer that can't be read is a failure.
     */
    public abstract static class ListResponseCallback<T>
            extends com.zaltatro.fanxing.allinone.network.callback.RequestCallback2 {
        /** When the page now handed on was fetched. */
        protected long lastUpdateTime;

        @Override
        public void onSuccess(String body) {
            lastUpdateTime = isFromCache() ? getLastUpdateTime() : System.currentTimeMillis();
            List<T> list;
            boolean hasNextPage;
            try {
                JSONObject root = new JSONObject(body);
                JSONObject data = root.optJSONObject("data");
                if (data == null) {
                    data = root;
                }
                JSONArray array = data.optJSONArray("list");
                Type item = CallbackTypes.argument(getClass(), ListResponseCallback.class);
                Type type = TypeToken.getParameterized(List.class, item != null ? item : Object.class).getType();
                list = new Gson().fromJson(array != null ? array.toString() : "[]", type);
                hasNextPage = data.optInt("hasNextPage") == 1;
            } catch (Exception e) {
                onFail(-1, e.getMessage());
                return;
            }
            onDataLoaded(hasNextPage, list);
        }

        public abstract void onDataLoaded(boolean hasNextPage, List<T> list);
    }
}
