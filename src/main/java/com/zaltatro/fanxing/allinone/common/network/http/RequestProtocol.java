package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A protocol that posts its JSON parameters to an address (see {@link BaseRequestProtocol}); its
 * JsonCallback reads the answer {"status":1,"data":{...}} into the entity that the callback names,
 * or hands on a refusal's "errorcode" and "msg".
 */
public class RequestProtocol extends BaseRequestProtocol {

    public RequestProtocol(Context context) {
        super(context);
    }

    public void sendRequest(String url, JSONObject params, ResponseCallback callback) {
        requestPost(url, params, callback);
    }

    /** The answer's body as text (see {@link BaseHttpProtocol.ResponseCallback}). */
    public abstract static class Callback extends BaseHttpProtocol.Callback {
    }

    /** Takes the answer's data as T, the type argument that the callback's class gives. */
    public abstract static class JsonCallback<T> extends Callback {

        public abstract void onSuccess(T entity);

        public void onFail(int errorCode, String errorMessage) {
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            onFail(errorCode != null ? errorCode : 0, errorMessage);
        }

        @Override
        public void onSuccess(String response) {
            JSONObject answer;
            try {
                answer = TextUtils.isEmpty(response) ? null : new JSONObject(response);
            } catch (Exception e) {
                answer = null;
            }
            if (answer == null) {
                onFail(0, "");
            } else if (answer.optInt("status") != 1) {
                onFail(answer.optInt("errorcode", 0), answer.optString("msg"));
            } else {
                JSONObject data = answer.optJSONObject("data");
                Type type = entityType();
                T entity;
                try {
                    entity = data == null || type == null ? null : new Gson().<T>fromJson(data.toString(), type);
                } catch (RuntimeException e) {
                    onFail(0, e.getMessage());
                    return;
                }
                onSuccess(entity);
            }
        }

        private Type entityType() {
            for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Type sup = c.getGenericSuperclass();
                if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == JsonCallback.class) {
                    return ((ParameterizedType) sup).getActualTypeArguments()[0];
                }
            }
            return null;
        }
    }
}
