/*
 * Wraps one GET for the short-video auth config: request sends the login params and hands the
 * answer to the caller's callback.
 */
package com.zaltatro.fanxing.shortvideo.entry.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;

import org.json.JSONObject;

/**
 * Fetches the current user's short-video auth switches.
 */
public class AuthConfigRequest extends BaseHttpRequest {

    public AuthConfigRequest(Context context) {
        super(context);
    }

    public void request(JsonCallback callback) {
        JSONObject params = getLoginParams();
        // Falls back to an empty JSON object when there are no login params.
        super.requestGet("/shortvideo/auth/config", params != null ? params : new JSONObject(), callback);
    }
}
