package com.zaltatro.fanxing.allinone.network.callback;


import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Callback of a paged list: parses the answer's data object, reads the count under totalKey and
 * the items under listKey into the type that the subclass names, and calls onSuccess(total, list).
 */
public abstract class TotalListCallback<T> extends RequestCallback<String> {

    private final String totalKey;
    private final String listKey;

    public TotalListCallback() {
        this("total", "list");
    }

    public TotalListCallback(String totalKey, String listKey) {
        this.totalKey = totalKey;
        this.listKey = listKey;
    }

    @Override
    public void onSuccess(String data) {
        int total;
        List<T> list;
        try {
            JSONObject json = new JSONObject(data);
            total = json.optInt(totalKey);
            list = PagedLists.parse(json.optJSONArray(listKey), CallbackTypes.argument(getClass(), TotalListCallback.class));
        } catch (JSONException | RuntimeException e) {
            onFail(-1, e.getMessage());
            return;
        }
        onSuccess(total, list);
    }

    public void onSuccess(int total, List<T> list) {
        onListSuccess(total, list);
    }

    public void onListSuccess(int total, List<T> list) {
        onDataLoaded(total, list);
    }

    public void onDataLoaded(int total, List<T> list) {
    }
}
