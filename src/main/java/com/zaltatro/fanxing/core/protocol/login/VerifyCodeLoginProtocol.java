/*
 * Builds the verify-code login request used by SignedLoginProtocol.execute(). The caller sets the
 * code, an optional mobile and user id, and whether multi-device login is allowed. fillParams puts
 * the plain fields into params, and the mobile and code into an AES blob encrypted with signKey.
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.allinone.common.utils.MobileNumberUtils;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * 验证码登录接口
 */
public class VerifyCodeLoginProtocol extends SignedLoginProtocol {
    private String mobile;
    private boolean supportMulti;
    private long userId;

    private String verifyCode;

    public VerifyCodeLoginProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://login.example/v7/login_by_verifycode";
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.LOGIN_BY_VERIFY_CODE;
    }

    @Override
    protected Header[] getHeaders() {
		// Follows the same header scheme as the password login, with a different constant: its
		// 8-digit hex form is cut to the first 7 characters.
		String hax = Integer.toHexString(0x56628B4F);
        hax = hax.substring(0, Math.min(hax.length(), 7));

        return new Header[] { new BasicHeader("", "1"),
                new BasicHeader("", hax) };
	}

    @Override
    protected void fillParams() {
        try {
            JSONObject obj = new JSONObject();
			params.put("dfid", getFingerprint());
            params.put("force_login", 1);
            // With a mobile, the encryptMobile form goes in plain params and the raw number only
            // inside the encrypted blob. Without one, neither is sent.
            if (!TextUtils.isEmpty(mobile)) {
                String encryptedMobile = MobileNumberUtils.encryptMobile(mobile);
                params.put("mobile", encryptedMobile);
                obj.put("mobile", mobile);
            }
            // userid is sent only for a positive id.
            if (userId > 0) {
                params.put("userid", userId);
            }
            obj.put("code", verifyCode);
            params.put("businessid", 5);
            // support_multi is sent only when set to true; otherwise the key is absent rather than
            // 0.
            if (supportMulti) {
                params.put("support_multi", 1);
            }
            // Encryption happens after obj holds the code and the optional mobile. Any failure is
            // printed, and the request continues with partial params.
            String paramsStr = AESUtils.encrypt(obj.toString(), signKey);
            params.put("params", paramsStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VerifyCodeLoginProtocol setVerifyCode(String code) {
        verifyCode = code;
        return this;
    }

    public VerifyCodeLoginProtocol setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public VerifyCodeLoginProtocol setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public VerifyCodeLoginProtocol setSupportMulti(boolean support) {
        supportMulti = support;
        return this;
    }
}
