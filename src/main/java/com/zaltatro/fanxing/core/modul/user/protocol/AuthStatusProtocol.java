package com.zaltatro.fanxing.core.modul.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringResponseCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The user's real-name verification state. The answer is {"status":1,"data":{"show","status"
 * (0 none, 1 under review, 2 verified),"userType"}}; the callback gets the data as text, or a
 * refusal's "errorcode" and "msg".
 */
public class AuthStatusProtocol extends BaseRequestProtocol {

    public AuthStatusProtocol(Context context) {
        super(context);
    }

    public void request(final StringResponseCallback callback) {
        requestGet("/mfx/user/realname/status", new JSONObject(), new StringResponseCallback() {
            @Override
            public void onSuccess(String text) {
                CoreProtocol.readAnswer(text, callback::onFail,
                        data -> callback.onSuccess(data != null ? data.toString() : "{}"));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
