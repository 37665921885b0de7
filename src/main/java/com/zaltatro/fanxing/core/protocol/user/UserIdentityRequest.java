package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * The signed-in user's identity as a star ("userIdentity", "totalTime"); the answer goes to the
 * callback as text.
 */
public class UserIdentityRequest {

    public UserIdentityRequest(Context context) {
        // The request needs no context: the network layer holds the app's.
    }

    public void fetch(RequestCallback<String> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/star/user/identity")
                .configKey(new FxConfigKey("api.fx.user_identity"))
                .execute(callback);
    }
}
