/*
 * Shared answer handling for the live hall requests. send issues the path and parameters through
 * the inherited requestGet, checks the answer's status, and hands the data as text to the
 * subclass's DataHandler, which decides what reaches the caller. Failures and network errors go
 * straight to the caller's callback, so a DataHandler runs only on a successful answer.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the live hall's protocols: the answer is {"status":1,"data":...}, or a refusal with
 * "errorcode" and "msg"; the data goes on as text ("{}" when the answer has none).
 */
abstract class LiveHallProtocol extends CoreProtocol {

    LiveHallProtocol(Context context) {
        super(context, false, true);
    }

    interface DataHandler {
        void onData(String data);
    }

    protected void send(String path, JSONObject params, final RequestCallback<?> callback, final DataHandler onData) {
        requestGet(path, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    // Empty text and text that is not a JSON object both end as null, so either
                    // one is reported as onFail(-1, "").
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                } else if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    Object data = answer.opt("data");
                    // JSON null is treated like an absent key and becomes "{}"; an object or array
                    // is passed on as its JSON text.
                    onData.onData(data != null && data != JSONObject.NULL ? data.toString() : "{}");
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
        });
    }
}
