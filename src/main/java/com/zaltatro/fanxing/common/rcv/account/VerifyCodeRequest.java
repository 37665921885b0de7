/*
 * Requests verification info for an event. requestVerifyCode rejects an empty eventId, and
 * buildVerifyParams adds eventid, an optional xForwardedFor and a registerTime of 0. SignedRequest
 * then signs the body and posts it to a fixed URL.
 */
package com.zaltatro.fanxing.common.rcv.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeRequest extends SignedRequest {

    public VerifyCodeRequest(Context context) {
        super(context, null);
        setNeedBaseUrl(false);
    }

    public void requestVerifyCode(String eventId, String xForwardedFor, ResponseListener listener) {
        // Fails through the listener on the calling thread. xForwardedFor may be empty, and it is
        // then left out of the body.
        if (TextUtils.isEmpty(eventId)) {
            if (listener != null) listener.onFailure(10000, "数据异常", null);
            return;
        }
        send(buildVerifyParams(eventId, xForwardedFor), listener);
    }

    private Map<String, Object> buildVerifyParams(String eventId, String xForwardedFor) {
        Map<String, Object> verifyParams = new HashMap<>();
        verifyParams.put("eventid", eventId);
        if (!TextUtils.isEmpty(xForwardedFor)) {
            verifyParams.put("xForwardedFor", xForwardedFor);
        }
        verifyParams.put("registerTime", 0);
        return verifyParams;
    }

    @Override
    public String getConfigUrl(FxConfigKey configKey) {
        return "https://verifycode.service.example/v1/get_verify_info";
    }
}
