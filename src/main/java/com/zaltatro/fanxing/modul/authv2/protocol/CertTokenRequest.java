/*
 * POSTs the login parameters plus transactionId and accessToken to the certToken URL. The callback
 * is typed to CertificationEntity.
 */
package com.zaltatro.fanxing.modul.authv2.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpResultCallback;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取认证单的 certToken：回包是认证渠道和 certToken（{@link CertificationEntity}）。
 */
public class CertTokenRequest extends BaseHttpProtocol {

    private static final String URL = "https://api.service.example/platform/certification/certToken";

    public CertTokenRequest(Context context) {
        super(context);
    }

    public void request(String transactionId, String accessToken, HttpResultCallback<CertificationEntity> callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("transactionId", transactionId);
            params.put("accessToken", accessToken);
        } catch (JSONException e) {
            // If a put fails here, the request is still sent with the fields added before the
            // failure.
            e.printStackTrace();
        }
        // Unlike the verify and query requests, a null callback is passed on as is, with no empty
        // callback put in its place.
        requestPost(URL, params, callback);
    }
}
