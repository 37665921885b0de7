package com.zaltatro.fanxing.allinone.sdk.main.beanFan.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The bean fan (guard) requests' shared parts.
 */
public final class BeanFanProtocol {

    private BeanFanProtocol() {
    }

    /**
     * Told how a guard request ended: the parsed entity with the server's time, the server's
     * error, or no network.
     */
    public interface ResultCallback<T> extends BeanCallback.Typed<T> {
    }

    /**
     * The guard requests' text callback for a typed one: the answer's data is parsed into the
     * type that the callback names; an unreadable answer goes to onFail with 200001.
     */
    public static <T> BeanFanCallback adapt(final ResultCallback<T> callback) {
        return new BeanFanCallback() {
            @Override
            public void onStart() {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(String json, long time) {
                T entity;
                try {
                    entity = TextUtils.isEmpty(json) ? null : (T) new Gson().fromJson(json, entityType(callback));
                } catch (RuntimeException e) {
                    callback.onFail(200001, "");
                    return;
                }
                callback.onSuccess(entity, time);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        };
    }

    private static Type entityType(Object callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResultCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
