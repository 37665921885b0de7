/*
 * Builds the account-and-password login request used by SignedLoginProtocol.execute(). The caller
 * sets the username and password, and optionally a captcha code/key pair and a mobile/code pair.
 * fillParams splits these between plain params and an AES-encrypted params blob keyed by signKey.
 * Extra headers come from getHeaders, and a hashed key is derived from app identity, version and
 * client time.
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.MobileNumberUtils;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * <p>
 * 密码登录接口
 * </p>
 *
 */
public class PasswordLoginProtocol extends SignedLoginProtocol {
    private String username;
    private String password;
    private String verifyCode;
    private String verifyKey;
    private String mobile;
    private String code;

    public PasswordLoginProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://login.example/v9/login_by_pwd";
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.LOGIN_BY_PASSWORD;
    }

    @Override
    protected Header[] getHeaders() {
		// Uses the hex form of the constant. For this negative int the form has 8 digits, so the
		// header value is its first 7 characters. Math.min keeps substring from failing on a
		// shorter string.
		String hax = Integer.toHexString(0xC7ECEF33);
        hax = hax.substring(0, Math.min(hax.length(), 7));

        return new Header[] { new BasicHeader("", "1"),
                new BasicHeader("", hax) };
    }

    @Override
    protected void fillParams() {
        try {
            JSONObject obj = new JSONObject();
			params.put("dfid", getFingerprint());
            // The account is passed through formatAccount and the result replaces the field. Both
            // the outer username and the one inside the encrypted blob therefore use the formatted
            // value.
            username = formatAccount(username);
            // Accounts recognised as phone numbers are sent through encryptMobile; any other name
            // is sent as is.
            if (MobileNumberUtils.isMobileNumber(username)) {
                String encryptedUsername = MobileNumberUtils.encryptMobile(username);
                params.put("username", encryptedUsername);
            } else {
                params.put("username", username);
            }
            // The captcha code goes inside the encrypted blob, while its key is sent in plain.
            // Both are added only when a code was set.
            if (!TextUtils.isEmpty(verifyCode)) {
                obj.put("verifycode", verifyCode);
                params.put("verifykey", verifyKey);
            }

            params.put("support_face_verify", 1);
            params.put("support_multi", 1); // 允许多端登录

            // key由 keySeed、isMicLinked、版本号与客户端时间拼接后计算
			String keyS = appId + appKey + getVersion() + String.valueOf(clientTime).toLowerCase();
            // Relies on execute() having run fillCommonParams first, which sets clientTime. appId,
            // appKey and getVersion are inherited.
            params.put("key", HashUtils.hash(keyS));

            obj.put("username", username);
			obj.put("clienttime_ms", clientTime);
            obj.put("", password);
            // mobile and code are added as a pair, and only when mobile is non-empty.
            if (!TextUtils.isEmpty(mobile)) {
                obj.put("mobile", mobile);
                obj.put("code", code);
            }

            String paramsStr = AESUtils.encrypt(obj.toString(), signKey);
            params.put("params", paramsStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PasswordLoginProtocol setUsername(String account) {
        username = account;
        return this;
    }

    public PasswordLoginProtocol setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PasswordLoginProtocol setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordLoginProtocol setPassword(String psd) {
        password = psd;
        return this;
    }

    /**
     * 验证码
     *
     * @param code 验证码
     */
    public PasswordLoginProtocol setVerifyCode(String code) {
        verifyCode = code;
        return this;
    }

    /**
     * 验证码id
     *
     * @param key 验证码id
     */
    public PasswordLoginProtocol setVerifyKey(String key) {
        verifyKey = key;
        return this;
    }
}
