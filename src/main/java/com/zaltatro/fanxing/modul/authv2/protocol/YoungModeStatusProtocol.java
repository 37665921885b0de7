/*
 * Sends a GET with the login parameters plus transactionId to the appealStatus URL, and passes the
 * callback on unchanged.
 */
package com.zaltatro.fanxing.modul.authv2.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** 青少年模式申诉的认证单是否已通过；回包原文（status 1 为通过）交给回调 */
public class YoungModeStatusProtocol extends BaseHttpProtocol {

    private static final String URL = "https://service.example/mfx/user/youngmode/appealStatus";

    public YoungModeStatusProtocol(Context context) {
        super(context);
    }

    public void getStatus(String transactionId, HttpCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("transactionId", transactionId);
        } catch (JSONException e) {
            // The put uses a constant key, so the GET is still sent even if this catch ran.
            e.printStackTrace();
        }
        requestGet(URL, params, callback);
    }
}
