/*
 * POSTs the login parameters plus transactionId to the query URL. A null callback is replaced by
 * an empty one.
 */
package com.zaltatro.fanxing.modul.authv2.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpStringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按单号查询认证单的结果；回包原文（result、text）交给回调（callback 可为 null）。
 */
public class TransactionQueryRequest extends BaseHttpProtocol {

    private static final String URL = "https://api.service.example/platform/certification/transaction/query";

    public TransactionQueryRequest(Context context) {
        super(context);
    }

    public void request(String transactionId, HttpStringCallback callback) {
        // Starts from getLoginParams, so the only field this request adds is transactionId.
        JSONObject params = getLoginParams();
        try {
            params.put("transactionId", transactionId);
        } catch (JSONException e) {
            // The key is a constant, so this catch is not expected to run; the request is sent
            // either way.
            e.printStackTrace();
        }
        // 只上报时没有回调，回包不看
        requestPost(URL, params, callback != null ? callback : new HttpStringCallback() {
        });
    }
}
