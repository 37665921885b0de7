/*
 * Turns a text answer into a ResponseCallback result. onSuccess parses the JSON, takes its data
 * object and maps it with Gson to the class given at construction; failure, network error and
 * finish are passed straight through.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.luckbox;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Reads a luck box answer's "data" as the entity the caller waits for and hands on the outcome.
 */
class LuckBoxAnswer<T extends BaseEntity> extends RequestCallback<String> {
    private final Class<T> type;
    private final ResponseCallback callback;

    LuckBoxAnswer(Class<T> type, ResponseCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String text) {
        T entity = null;
        try {
            // Empty text, text that is not JSON, and a data field that is missing or not an object
            // all leave entity null; a Gson error does the same through the catch.
            JSONObject data = TextUtils.isEmpty(text) ? null : new JSONObject(text).optJSONObject("data");
            if (data != null) {
                entity = new Gson().fromJson(data.toString(), type);
            }
        } catch (Exception e) {
            entity = null;
        }
        // Each of those cases reaches the caller as onFail(-1, null), never as onSuccess with
        // null.
        if (entity != null) {
            callback.onSuccess(entity);
        } else {
            callback.onFail(-1, null);
        }
    }

    @Override
    public void onFail(Integer errorCode, String errorMessage) {
        callback.onFail(errorCode, errorMessage);
    }

    @Override
    public void onNetworkError() {
        callback.onNetworkError();
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
