/*
 * Fetches the user's star-signing progress by GET and reads the answer's "data" into the entity
 * type that the callback declares. An empty, non-JSON or non-1-status answer goes to onFailure;
 * otherwise entityType finds the target type and Gson reads it. Each path in these handlers ends
 * in one call of onSuccess or onFailure.
 */
package com.zaltatro.fanxing.core.protocol.sign;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The progress of the user's application to sign as a star ("progress", "clanName"). The answer's
 * data is read into the entity that the callback names; a refusal or no answer goes to onFailure
 * with its message.
 */
public class SignProgressProtocol extends CoreProtocol {

    public interface SignProgressCallback<T> {
        void onSuccess(T entity);

        void onFailure(String errorMsg);
    }

    public SignProgressProtocol(Context context) {
        super(context, false, true);
    }

    public <T> void getSignProgress(final SignProgressCallback<T> callback) {
        requestGet("/mfx/sign/progress", new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFailure("");
                } else if (answer.optInt("status") != 1) {
                    callback.onFailure(answer.optString("msg"));
                } else {
                    JSONObject data = answer.optJSONObject("data");
                    // T is erased at run time, so the type is read from the callback's class. For
                    // example, new SignProgressCallback<Entity>() {...} gives Entity, but a
                    // lambda's class names the interface without its argument, so the type is null
                    // and the call ends in onFailure("").
                    Type type = entityType(callback);
                    T entity;
                    try {
                        // Missing data is read as "{}", so Gson builds an entity with default
                        // fields, not null. Gson's parse errors are runtime exceptions, and their
                        // message goes to onFailure.
                        entity = type == null ? null : new Gson().<T>fromJson(data != null ? data.toString() : "{}", type);
                    } catch (RuntimeException e) {
                        callback.onFailure(e.getMessage());
                        return;
                    }
                    if (entity == null) {
                        callback.onFailure("");
                    } else {
                        callback.onSuccess(entity);
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }

            @Override
            public void onNetworkError() {
                // A network error gets a fixed user-facing message saying there is no network and
                // asking the user to check the settings.
                callback.onFailure("当前没有网络,请检查网络设置");
            }
        });
    }

    /** The type argument that the callback's class gives to SignProgressCallback. */
    private static Type entityType(Object callback) {
        // Walks up the superclass chain, looking only at the interfaces each class declares
        // directly, and returns the first parameterized SignProgressCallback. An interface that
        // merely extends SignProgressCallback is not searched.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == SignProgressCallback.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }
}
