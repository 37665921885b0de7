/*
 * Shared helper of the cloud list requests: params builds the account fields each request starts
 * from, and send sends them by POST or GET through BaseHttpProtocol. Each protocol outcome ends in
 * one call on the caller's Answer. A transport failure or network error goes to onError. A
 * successful response is handed to CoreProtocol.readAnswer, whose fail or data callback picks
 * between onError and onData.
 */
package com.zaltatro.fanxing.allinone.watch.cloudlist;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request of the user's cloud lists (the account's kugouId and token go with it) and reads
 * the answer {"status":1,"data":{...}}: the data goes to onData, anything else to onError.
 */
class CloudRequest {

    interface Answer {
        void onData(JSONObject data);

        void onError();
    }

    private CloudRequest() {
    }

    /**
     * Callers add their own keys to the returned object; if a put throws, the trace is printed and
     * the object comes back with whatever was put before.
     */
    static JSONObject params() {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    static void send(boolean post, String path, JSONObject params, final Answer answer) {
        BaseHttpProtocol.ResponseCallback callback = new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // One-element arrays let the anonymous callbacks record into locals; they are read
                // right after readAnswer returns, so only a callback that runs during readAnswer
                // counts.
                final boolean[] failed = {false};
                final JSONObject[] result = {null};
                CoreProtocol.readAnswer(response, new CoreProtocol.FailCallback() {
                    @Override
                    public void onFail(int errorCode, String msg) {
                        failed[0] = true;
                    }
                }, new CoreProtocol.DataHandler() {
                    @Override
                    public void onData(JSONObject data) {
                        result[0] = data;
                    }
                });
                // A reported failure wins even if data also arrived, and a response that produced
                // neither callback is an error too.
                if (failed[0] || result[0] == null) {
                    answer.onError();
                } else {
                    answer.onData(result[0]);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                answer.onError();
            }

            @Override
            public void onNetworkError() {
                answer.onError();
            }
        };
        BaseHttpProtocol protocol = new BaseHttpProtocol(BaseContextHolder.getContext());
        if (post) {
            protocol.requestPost(path, params, callback);
        } else {
            protocol.requestGet(path, params, callback);
        }
    }
}
