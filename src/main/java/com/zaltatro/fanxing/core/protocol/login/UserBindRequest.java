/*
 * Binds an openid to a user id on SignedLoginProtocol. setUserId and setOpenId store the values,
 * and fillParams, which needs them set first, sends the user id in plain form. The openid goes out
 * encrypted with the inherited signKey inside a one-key JSON object under "params".
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 绑定用户与第三方 openid 并登录
 */
public class UserBindRequest extends SignedLoginProtocol {
    private long userId;
    private String openId;

    public UserBindRequest(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://login.example/v1/bind_openid";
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
            // A userId that was never set goes out as 0, the default of a long field.
            params.put("userid", userId);
            JSONObject obj = new JSONObject();
            obj.put("openid", openId);
            params.put("params", AESUtils.encrypt(obj.toString(), signKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserBindRequest setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public UserBindRequest setOpenId(String openId) {
        this.openId = openId;
        return this;
    }
}
