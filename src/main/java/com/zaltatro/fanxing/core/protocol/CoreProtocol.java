package com.zaltatro.fanxing.core.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link BaseProtocol} with the request names of the core protocols.
 */
public class CoreProtocol extends BaseProtocol {
    public CoreProtocol(Context context) {
        this(context, true, false);
    }

    public CoreProtocol(Context context, boolean useCache, boolean forceRefresh) {
        super(context, useCache, forceRefresh);
    }

    public void requestApi(String path, JSONObject params, Object callback) {
        request(path, params, callback);
    }

    public void requestJson(String path, JSONObject params, Object callback) {
        request(path, params, callback);
    }

    public void requestJsonDirect(String path, JSONObject params, Object callback) {
        request(true, path, params, callback);
    }

    public void requestWithCacheFlag(boolean useCache, String path, JSONObject params, Object callback) {
        request(!useCache, path, params, callback);
    }

    /** Takes the "data" object of an answer that succeeded (null when the answer has none). */
    public interface DataHandler {
        void onData(JSONObject data);
    }

    /** A callback told of a failure by an int code (-1 when none came) and the message. */
    public interface FailCallback {
        void onFail(int errorCode, String msg);
    }

    /**
     * Sends the request (a POST, else a GET that may skip the cache) and reads the answer as
     * {@link #readAnswer} does; the network layer's failures go to the callback as well.
     */
    protected void requestData(boolean post, boolean ignoreCache, String path, JSONObject params,
                               final RequestCallback<?> callback, final DataHandler handler) {
        RequestCallback<String> answerCallback = new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                readAnswer(text, callback::onFail, handler);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
        if (post) {
            requestPost(path, params, answerCallback);
        } else {
            request(ignoreCache, path, params, answerCallback);
        }
    }

    /**
     * Reads an answer {"status":1,"data":{...}}: the data goes to the handler; a refusal's
     * "errorcode" and "msg", or -1 for an answer that is no JSON, go to fail.
     */
    public static void readAnswer(String text, FailCallback fail, DataHandler handler) {
        JSONObject answer;
        try {
            answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
        } catch (JSONException e) {
            answer = null;
        }
        if (answer == null) {
            fail.onFail(-1, "");
        } else if (answer.optInt("status") != 1) {
            fail.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
        } else {
            handler.onData(answer.optJSONObject("data"));
        }
    }

    /** The data parsed into the entity type, or a new empty entity when there is no data. */
    public static <T> T parseData(JSONObject data, Class<T> type) {
        try {
            return data != null ? new Gson().fromJson(data.toString(), type) : type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a request's failures to a FailCallback; no answer at all is -1 with no message. */
    protected static RequestCallback<Object> failTo(final FailCallback callback) {
        return new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode != null ? errorCode : -1, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onFail(-1, null);
            }
        };
    }
}
