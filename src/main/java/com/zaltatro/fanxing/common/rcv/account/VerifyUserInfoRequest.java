/*
 * Submits a verification code for an event. verifyUserInfo rejects an empty eventId, and
 * buildVerifyUserParams adds v_type, eventid, verifycode, an optional xForwardedFor and a
 * registerTime of 0. SignedRequest then signs the body and posts it to a fixed URL.
 */
package com.zaltatro.fanxing.common.rcv.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;

import java.util.HashMap;
import java.util.Map;

public class VerifyUserInfoRequest extends SignedRequest {

    public VerifyUserInfoRequest(Context context) {
        super(context, null);
        setNeedBaseUrl(false);
    }

    public void verifyUserInfo(int vType, String eventId, String verifyCode, String xForwardedFor, ResponseListener listener) {
        // Only eventId is required; a missing one fails through the listener on the calling
        // thread, and nothing is sent.
        if (TextUtils.isEmpty(eventId)) {
            if (listener != null) listener.onFailure(10000, "数据异常", null);
            return;
        }
        send(buildVerifyUserParams(vType, eventId, verifyCode, xForwardedFor), listener);
    }

    private Map<String, Object> buildVerifyUserParams(int vType, String eventId, String verifyCode, String xForwardedFor) {
        Map<String, Object> verifyUserParams = new HashMap<>();
        verifyUserParams.put("v_type", vType);
        verifyUserParams.put("eventid", eventId);
        // A null or empty verifyCode is still sent, as an empty string, while an empty
        // xForwardedFor is left out entirely.
        verifyUserParams.put("verifycode", TextUtils.isEmpty(verifyCode) ? "" : verifyCode);
        if (!TextUtils.isEmpty(xForwardedFor)) {
            verifyUserParams.put("xForwardedFor", xForwardedFor);
        }
        verifyUserParams.put("registerTime", 0);
        return verifyUserParams;
    }

    @Override
    public String getConfigUrl(FxConfigKey configKey) {
        return "https://verifycode.service.example/v1/verify_user_info";
    }
}
