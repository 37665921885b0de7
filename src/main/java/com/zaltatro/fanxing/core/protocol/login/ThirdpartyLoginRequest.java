/*
 * Builds a third-party login on SignedLoginProtocol. Callers set the four fields through setters
 * that return this, and fillParams then writes them into the inherited params. The token alone is
 * wrapped in a one-key JSON object and encrypted with the inherited signKey before it goes out as
 * "params". The setters must run before fillParams, because it reads the fields as they stand at
 * that moment.
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 第三方账号登录接口：合作方 id、合作方应用 id 与 openid 明文发送，合作方 token 加密发送
 */
public class ThirdpartyLoginRequest extends SignedLoginProtocol {
    private int partnerId;
    private String token;
    private String openId;
    private String appId;

    public ThirdpartyLoginRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://login.example/v1/login_by_openplat";
    }

    @Override
    protected Header[] getHeaders() {
        return null;
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return null;
    }

    @Override
    protected void fillParams() {
        try {
            params.put("partnerid", partnerId);
            params.put("openid", openId);
            params.put("partner_appid", appId);
            // dfid carries whatever the inherited getFingerprint returns.
            params.put("dfid", getFingerprint());
            params.put("support_multi", 1);
            JSONObject obj = new JSONObject();
            obj.put("access_token", token);
            // Any exception in this block is only printed, so fillParams returns with params
            // holding whatever was put before the failure.
            params.put("params", AESUtils.encrypt(obj.toString(), signKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter returns this, so all four fields can be set in one chain.
     */
    public ThirdpartyLoginRequest setPartnerId(int partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public ThirdpartyLoginRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public ThirdpartyLoginRequest setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public ThirdpartyLoginRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
