package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Callback that takes a list. The network layer calls onSuccess(total, list) where the answer
 * gives a count, else onSuccess(list); each hands on to the next hook that a caller may override.
 */
public abstract class ListCallback<T> extends RequestCallback<List<T>> {

    private boolean fromCache;
    private long lastUpdateTime;
    private String countKey;
    private String listKey;

    public ListCallback() {
    }

    /**
     * For an answer {data: {countKey: .., listKey: [..]}}: countKey names the total (a number) or
     * whether another page follows (a boolean), listKey the list; see onResponse.
     */
    public ListCallback(String countKey, String listKey) {
        this.countKey = countKey;
        this.listKey = listKey;
    }

    /**
     * Reads the answer's text by the keys given to the constructor and hands the list, parsed into
     * the type that the subclass names, to onSuccess(hasNext, list) or onSuccess(total, list).
     */
    public void onResponse(String body) {
        List<T> list;
        Object count;
        try {
            JSONObject root = new JSONObject(body);
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            JSONArray array = data.optJSONArray(listKey != null ? listKey : "list");
            Type item = CallbackTypes.argument(getClass(), ListCallback.class);
            Type type = TypeToken.getParameterized(List.class, item != null ? item : Object.class).getType();
            list = new Gson().fromJson(array != null ? array.toString() : "[]", type);
            count = countKey != null ? data.opt(countKey) : null;
        } catch (Exception e) {
            onFail(-1, e.getMessage());
            return;
        }
        if (count instanceof Boolean) {
            onSuccess((Boolean) count, list);
        } else if (count instanceof Number) {
            onSuccess(((Number) count).intValue(), list);
        } else {
            onSuccess(list);
        }
    }

    /** Where the list about to be handed on came from, and when it was fetched. */
    public void setResultSource(boolean fromCache, long lastUpdateTime) {
        this.fromCache = fromCache;
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /** A list that no one marked as cached was fetched just now. */
    private void markFetched() {
        if (!fromCache && lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /** APM error kind of a failure: the server's error (E4). */
    public String getErrorType() {
        return "E4";
    }

    @Override
    public void onSuccess(List<T> list) {
        markFetched();
        onListSuccess(list);
    }

    public void onListSuccess(List<T> list) {
        onListLoaded(list);
    }

    public void onListLoaded(List<T> list) {
    }

    public void onSuccess(int total, List<T> list) {
        markFetched();
        onListSuccess(total, list);
    }

    public void onListSuccess(int total, List<T> list) {
        onListResult(total, list);
    }

    public void onListResult(int total, List<T> list) {
        onSuccess(list);
    }

    /** hasNext tells whether another page follows. */
    public void onSuccess(boolean hasNext, List<T> list) {
        onSuccess(list);
    }
}
