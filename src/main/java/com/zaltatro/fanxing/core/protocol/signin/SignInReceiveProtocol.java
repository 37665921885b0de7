/*
 * Claims the day's gift of one sign-in activity: request posts the session's user id and token
 * with the activity id on the default client, and the JSON answer goes to the callback without
 * being read here.
 */
package com.zaltatro.fanxing.core.protocol.signin;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Receives today's gift of one of the logged-in user's sign-in activities.
 */
public class SignInReceiveProtocol {

    /**
     * actId is sent as given, with no check here.
     */
    public void request(String actId, JsonCallback callback) {
        HttpClientFactory.defaultRequest()
                .post()
                .url("https://service.example/fxservice/sign/receive")
                .configKey(new FxConfigKey("api.fx.sign_receive"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("actId", actId)
                .execute(callback);
    }
}
