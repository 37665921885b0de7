/*
 * Sends a logout for a user. The caller sets userId and token through the chained setters.
 * SignedLoginProtocol.execute() then fills the common and logout params, signs the URL and hands
 * the entity to this class's sendRequest. The token travels only inside the AES-encrypted params
 * field, encrypted with the random signKey made in the base constructor.
 */
package com.zaltatro.fanxing.core.protocol.login;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 退出登录接口
 */
public class LogoutProtocol extends SignedLoginProtocol {
    private long userId;
    private String token;

    public LogoutProtocol(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return "https://login.example/v3/loginout";
    }

    @Override
    protected Header[] getHeaders() {
        return new Header[0];
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.LOGOUT;
    }

    /**
     * The token is placed in a JSON object and encrypted, while userid goes in plain. A failure is
     * printed and leaves params partly filled.
     */
    @Override
    protected void fillParams() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("token", token);
            String paramsStr = AESUtils.encrypt(obj.toString(), signKey);
            params.put("params", paramsStr);
            params.put("userid", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts only the URL and entity on the shared executor and passes no ApiCallback, so nothing
     * reports the outcome back to the caller.
     */
    @Override
    protected void sendRequest(final String url, final Header[] headers, final HttpEntity entity, final LoginResponseHandler callback) {
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RequestAgent requestAgent = HttpClientFactory.createRequestAgent();
                requestAgent.url(url).entity(entity).method("POST");
                requestAgent.execute((ApiCallback) null);
            }
        });
    }

    public LogoutProtocol setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public LogoutProtocol setToken(String token) {
        this.token = token;
        return this;
    }
}
