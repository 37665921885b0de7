/*
 * Posts the live type to the live session path through a fresh request protocol bound to the held
 * application context. It reduces every outcome to the two SessionCallback calls: a non-empty
 * liveSessionId is a success, while an empty or missing id, a server refusal and a network error
 * all become onFail.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a live session (of the given live type) before the live's stream addresses
 * are asked for; the answer's liveSessionId is the session.
 */
public class LiveSessionManager {

    public interface SessionCallback {
        void onSuccess(String sessionId);

        void onFail();
    }

    /**
     * callback is not checked for null; each branch below calls it exactly once.
     */
    public void requestLiveSessionId(int liveType, final SessionCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("liveType", liveType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseRequestProtocol(BaseContextHolder.getContext()).requestPost("/mps/mobileLive/liveSession", params,
                new JsonHttpCallback() {
                    @Override
                    public void onSuccess(JSONObject answer) {
                        // optString yields an empty string when the key is absent, so a missing id
                        // and an empty one both end in onFail below.
                        String sessionId = answer != null ? answer.optString("liveSessionId") : null;
                        if (TextUtils.isEmpty(sessionId)) {
                            callback.onFail();
                        } else {
                            callback.onSuccess(sessionId);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // The server's code and message are dropped here, since
                        // SessionCallback.onFail carries no detail.
                        callback.onFail();
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onFail();
                    }
                });
    }
}
