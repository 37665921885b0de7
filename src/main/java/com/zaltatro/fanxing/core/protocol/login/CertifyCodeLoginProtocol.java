/*
 * Logs a user in with a certify code. requestLogin builds a signed body from the device
 * identifiers, the code and a client time. It resolves the endpoint from ProtocolConfigManager,
 * with a fixed fallback, and posts the body as JSON on the shared executor. The reply goes to
 * SignedLoginProtocol.LoginResponseHandler, which parses the token and calls the LoginCallback on
 * the UI thread.
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.PlayerSecurityBridge;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 使用Certifycode的登录协议
 */
public class CertifyCodeLoginProtocol extends BaseUserProtocol {

    public CertifyCodeLoginProtocol(Context context) {
        super(context);
    }

    public void requestLogin(long uid, String certifyCode, final SignedLoginProtocol.LoginCallback callback) {
        final HttpEntity requestEntity = buildRequestEntity(uid, certifyCode);
        String link = ProtocolConfigManager.getInstance().resolveUrl(ApiPaths.LOGIN_BY_CERTIFY_CODE);
        // An empty result from the config manager falls back to the built-in login address.
        if (TextUtils.isEmpty(link)) {
            link = "https://user-login.example/v1/login_by_certifycode";
        }
        postAsync(link, requestEntity, new SignedLoginProtocol.LoginResponseHandler(callback));
    }

    /**
     * Any exception inside the signing block is swallowed. The entity is still built with the user
     * id and whatever values were put before the failure.
     */
    private HttpEntity buildRequestEntity(long uid, String certifyCode) {
        Map<String, Object> rootParams = new HashMap<>();
        long clienttime_ms = 0;
        long clienttime = 0;
        try {
            String deviceMid = PlayerSecurityBridge.getDeviceMid(null);
            String deviceId = PlayerSecurityBridge.getDeviceId(null);
            rootParams.put("", deviceMid == null ? "" : deviceMid);
            rootParams.put("", deviceId == null ? "" : deviceId);
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("certifycode", certifyCode);
            try {
                // The bridge's millisecond client time is preferred. If it is missing or not a
                // number, the current time in whole seconds is sent as clienttime instead. Exactly
                // one of the two ends up in the signed map.
                clienttime_ms = Long.parseLong(PlayerSecurityBridge.getClientTimeMs(null));
                paramMap.put("clienttime_ms", clienttime_ms);
            } catch (Exception e) {
                clienttime = (int) (System.currentTimeMillis() / 1000);
                paramMap.put("clienttime", clienttime);
            }
            final String signStr = PlayerSecurityBridge.signParams(paramMap);
            rootParams.put("", signStr);
        } catch (Exception e) {
        }
        rootParams.put("userid", uid);
        // buildEntity receives both time values; the one not chosen above stays 0.
        return buildEntity(clienttime, clienttime_ms, rootParams);
    }

    /**
     * Moves the POST onto the shared executor, so requestLogin returns at once and the handler is
     * invoked from the request thread.
     */
    private void postAsync(final String url, final HttpEntity entity, final SignedLoginProtocol.LoginResponseHandler callback) {
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.post(null, url, entity, "application/json", callback);
            }
        });
    }
}
