package com.zaltatro.fanxing.allinone.common.network.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A text callback that also hands on the answer read (with Gson) as the entity T that the
 * subclass names; a failure comes to onError as well as to onFail.
 */
public abstract class HttpResultCallback<T> extends ResponseCallback {
    private static final Gson GSON = new Gson();

    @Override
    public void onSuccess(String response) {
        Type type = entityType();
        if (type != null && response != null) {
            T result;
            try {
                result = GSON.fromJson(response, type);
            } catch (RuntimeException e) {
                onError(-1, e.getMessage());
                return;
            }
            onResponse(result);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        onError(errorCode, errorMessage);
    }

    public void onResponse(T result) {
    }

    public void onError(int errorCode, String errorMessage) {
    }

    /** The T that the subclass gives, or null when it gives none. */
    private Type entityType() {
        for (Class<?> c = getClass(); c != null && c != HttpResultCallback.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == HttpResultCallback.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
        }
        return null;
    }
}
