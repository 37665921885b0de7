package com.zaltatro.fanxing.allinone.network.callback;

import org.json.JSONArray;

/**
 * Callback that takes the answer's body as a JSON array; onSuccess hands it on to onResult.
 */
public abstract class JsonArrayCallback extends RequestCallback<JSONArray> {

    @Override
    public void onSuccess(JSONArray data) {
        onResult(data);
    }

    public void onResult(JSONArray data) {
    }
}
