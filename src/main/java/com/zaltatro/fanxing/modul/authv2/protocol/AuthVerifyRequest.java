/*
 * POSTs the login parameters plus transactionId, accessToken and scene to the verify URL.
 */
package com.zaltatro.fanxing.modul.authv2.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpStringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务端核对一次认证的结果；回包原文交给回调（callback 可为 null，只上报不看结果）。
 */
public class AuthVerifyRequest extends BaseHttpProtocol {

    private static final String URL = "https://api.service.example/platform/certification/verify";

    public AuthVerifyRequest(Context context) {
        super(context);
    }

    public void request(String transactionId, String accessToken, String scene, HttpStringCallback callback) {
        // Starts from getLoginParams and adds the three fields on top of it.
        JSONObject params = getLoginParams();
        try {
            params.put("transactionId", transactionId);
            params.put("accessToken", accessToken);
            params.put("scene", scene);
        } catch (JSONException e) {
            // The keys are constants, so this catch is not expected to run; if it did, the request
            // would still go out with the fields put so far.
            e.printStackTrace();
        }
        // 只上报时没有回调，回包不看
        requestPost(URL, params, callback != null ? callback : new HttpStringCallback() {
        });
    }
}
