package com.zaltatro.fanxing.allinone.network.callback;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.lang.reflect.Type;

/**
 * Callback that takes either the answer's text or the entity parsed from it. A result handed to
 * onSuccess(T) goes on to the overload of its kind; a text answer is parsed into the type that
 * the subclass names, when it names one.
 */
public abstract class NetworkCallback<T> extends RequestCallback<T> {

    @Override
    public void onSuccess(T data) {
        if (data instanceof String) {
            onSuccess((String) data);
        } else if (data instanceof BaseResponse) {
            onSuccess((BaseResponse) data);
        }
    }

    @SuppressWarnings("unchecked")
    public void onSuccess(String response) {
        Type type = CallbackTypes.argument(getClass(), NetworkCallback.class);
        if (!CallbackTypes.parsable(type) || response == null) {
            return;
        }
        Object entity;
        try {
            entity = new Gson().fromJson(response, type);
        } catch (RuntimeException e) {
            onFail(-1, e.getMessage());
            return;
        }
        if (entity != null && !(entity instanceof String)) {
            onSuccess((T) entity);
        }
    }

    public void onSuccess(BaseResponse response) {
    }
}
