package com.zaltatro.fanxing.idauth.a;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpStringCallback;
import com.zaltatro.fanxing.modul.authv2.protocol.TransactionQueryRequest;

import org.json.JSONObject;

/**
 * Reports the end of a face verification to the server under its transaction id (the server
 * looks the transaction up and records its result). Only an answer with status 1 counts as
 * reported; the callback may be null when the caller does not wait for the answer.
 */
final class VerifyReporter {

    interface ResultCallback {
        void onSuccess();

        void onFailure(int errorCode, String msg);
    }

    private VerifyReporter() {
    }

    static void report(Context context, String transactionId, final ResultCallback callback) {
        new TransactionQueryRequest(context).request(transactionId, callback == null ? null : new HttpStringCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    callback.onFailure(-1, "认证结果上报失败");
                    return;
                }
                if (json.optInt("status") == 1) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(json.optInt("errorcode", -1), json.optString("msg", "认证结果上报失败"));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onFailure(-1, "网络不太好哦，请稍后再试");
            }
        });
    }
}
