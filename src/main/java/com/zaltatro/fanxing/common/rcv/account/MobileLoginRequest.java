/*
 * Sends a mobile-number login update. loginByMobile checks its inputs, and buildLoginParams
 * collects the user id, the mobile and the encrypted fields. send from SignedRequest then builds
 * the keyed body through KeyedRequest.buildEntity and posts it asynchronously to the fixed URL
 * from getConfigUrl.
 */
package com.zaltatro.fanxing.common.rcv.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.SecureParamHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class MobileLoginRequest extends KeyedRequest {

    public MobileLoginRequest(Context context) {
        super(context, null);
        // Goes with the full https URL that getConfigUrl returns.
        setNeedBaseUrl(false);
    }

    public void loginByMobile(String mobile, String code, ResponseListener listener) {
        // A null or empty value fails at once with code 10000, called on the caller's thread
        // rather than through the UI handler, and nothing is sent; with a null listener it is a
        // silent return.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            if (listener != null) {
                listener.onFailure(10000, "数据异常", null);
            }
            return;
        }
        send(buildLoginParams(mobile, code), listener);
    }

    private Map<String, Object> buildLoginParams(String mobile, String verifyCode) {
        Map<String, Object> loginParams = new HashMap<>();
        loginParams.put("userid", UserSession.getKugouId());
        loginParams.put("mobile", mobile);

        // The verify code travels only inside the encrypted p, and the session token only inside
        // p3, each with its own clienttime_ms read. Any exception is printed and the map is still
        // returned, lacking whichever of p, p3, t1 and t2 were not yet put.
        try {
            String t1Value = SecureParamHelper.getT1(null);
            String t2Value = SecureParamHelper.getT2(null);

            Map<String, Object> pParams = new HashMap<>();
            pParams.put("clienttime_ms", SecureParamHelper.getClientTimeMs(null));
            pParams.put("code", verifyCode);
            String p = SecureParamHelper.encryptParams(pParams);
            loginParams.put("p", p);

            Map<String, Object> p3Params = new HashMap<>();
            p3Params.put("clienttime_ms", SecureParamHelper.getClientTimeMs(null));
            p3Params.put("token", UserSession.getKugouToken());
            String p3 = SecureParamHelper.encryptTokenParams(p3Params);
            loginParams.put("p3", p3);

            // Null t1 or t2 values are sent as empty strings.
            loginParams.put("t1", t1Value == null ? "" : t1Value);
            loginParams.put("t2", t2Value == null ? "" : t2Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginParams;
    }

    @Override
    public String getConfigUrl(FxConfigKey configKey) {
        return "https://update.user.example/v3/update_login_mobile";
    }
}
