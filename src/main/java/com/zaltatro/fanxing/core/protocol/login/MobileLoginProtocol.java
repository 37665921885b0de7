/*
 * Builds the mobile-number login request on top of SignedLoginProtocol. Callers set the mobile, an
 * optional userId and an access token. execute() merges these with the common signed params before
 * posting. The phone number is sent in the form produced by MobileNumberUtils.encryptMobile, and
 * the access token is AES-encrypted with the instance's signKey inside the params field.
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.allinone.common.utils.MobileNumberUtils;
import com.zaltatro.fanxing.core.modul.user.helper.CmccLoginHelper;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 移动号码登录接口
 */
public class MobileLoginProtocol extends SignedLoginProtocol {
    private String mobile;
    private long userId;
    private String accessToken;

    public MobileLoginProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://login.example/v4/login_by_mobile";
    }

    @Override
    protected Header[] getHeaders() {
        // Returns null, which the base sendRequest passes straight to RequestAgent.headers
        // alongside its own Content-Type header.
        return null;
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.LOGIN_BY_MOBILE;
    }

    @Override
    protected void fillParams() {
        try {

            JSONObject obj = new JSONObject();
            String encryptedMobile = MobileNumberUtils.encryptMobile(mobile);
            params.put("mobile", encryptedMobile);
            params.put("support_multi", 1);

            // userid is sent only when a positive id was set; the default of 0 leaves it out.
            if (userId > 0) {
                params.put("userid", userId);
            }
            params.put("businessid", 5);
            // The access key, access id and operator type all come from CmccLoginHelper at the
            // moment fillParams runs.
            params.put("access_key", CmccLoginHelper.appSecret);
            params.put("access_id", CmccLoginHelper.appId);
            params.put("comm_oper", CmccLoginHelper.getOperatorType());
            obj.put("access_token", accessToken);

            // Encryption happens last, after obj holds the access token. A failure anywhere in
            // this block is printed, and the request goes out with whatever params were set.
            String paramsStr = AESUtils.encrypt(obj.toString(), signKey);
            params.put("params", paramsStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MobileLoginProtocol setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public MobileLoginProtocol setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public MobileLoginProtocol setAccessToken(String token) {
        this.accessToken = token;
        return this;
    }
}
