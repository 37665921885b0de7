/*
 * Builds the login protocol on demand for a certify-code login. The "token" field of the given
 * JSON becomes the certify code, and it is sent with the user id and app id given to the
 * constructor. A JSON text that cannot be parsed gives no protocol at all.
 */
package com.zaltatro.fanxing.core.modul.user.login.entity;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.protocol.login.SignedLoginProtocol;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The login with the certify code that the host app hands over: its JSON holds the "userid" and
 * the "token", which goes to the server as the certify code of that user.
 */
public class TokenLoginRequest extends LoginRequest {
    /**
     * Taken from the caller; any "userid" inside the JSON is not read here.
     */
    private final long userId;
    private final String json;
    private final String appId;

    public TokenLoginRequest(long userId, String json, String appId) {
        super(0, null, null);
        this.userId = userId;
        this.json = json;
        this.appId = appId;
    }

    @Override
    public SignedLoginProtocol createProtocol(Context context) {
        String token;
        try {
            token = new JSONObject(json).optString("token");
        } catch (Exception e) {
            // A null here makes LoginDispatcher.login tell its waiting callbacks of a failure,
            // with no request sent.
            return null;
        }
        // The token is fixed in a final local so that the anonymous subclass below can capture it.
        final String certifyCode = token;
        return new SignedLoginProtocol(context) {
            @Override
            protected String getUrl() {
                return "https://user-login.example/v1/login_by_certifycode";
            }

            @Override
            protected Header[] getHeaders() {
                return null;
            }

            @Override
            protected FxConfigKey getConfigKey() {
                return ApiPaths.LOGIN_BY_CERTIFY_CODE;
            }

            @Override
            protected void fillParams() {
                params.put("userid", userId);
                params.put("appid", appId);
                params.put("certifycode", certifyCode);
            }
        };
    }
}
