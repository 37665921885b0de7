/*
 * Sends one report to "/report/info": report builds a body of the key and the data, turned into a
 * JSON object through Gson, and maps the answer onto the optional callback. Only an answer whose
 * "status" is 1 counts as success; a refusal, a network error, text that is not JSON or any other
 * status all end in onFail.
 */
package com.zaltatro.fanxing.core.protocol.report;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseCoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one piece of information to the server under its key: the data goes as JSON, and the
 * answer's status 1 is success.
 */
public class ReportProtocol extends BaseCoreProtocol {

    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * The context comes from BaseContextHolder, so the reporters can build this without a context
     * of their own.
     */
    public ReportProtocol() {
        super(BaseContextHolder.getContext());
    }

    public void report(String key, Object data, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", key);
            // Null data is sent as an empty object. Data whose Gson form is not a JSON object,
            // such as a list, throws JSONException here, and the request then goes with "key" but
            // no "data" field.
            params.put("data", data != null ? new JSONObject(GsonUtil.toJson(data)) : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setUseCache(false);
        sendApiRequest("/report/info", params, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String response) {
                boolean ok;
                try {
                    ok = new JSONObject(response).optInt("status") == 1;
                } catch (JSONException e) {
                    ok = false;
                }
                if (callback != null) {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
