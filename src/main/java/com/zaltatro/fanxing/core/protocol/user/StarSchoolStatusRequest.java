package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Whether a user is a star of the live school and passed its review ("isStar", "censored").
 */
public class StarSchoolStatusRequest {

    public StarSchoolStatusRequest(Context context) {
        // The request needs no context: the network layer holds the app's.
    }

    public void fetch(long kugouId, JsonCallback callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/star/school/status")
                .configKey(new FxConfigKey("api.fx.star_school_status"))
                .param("kugouId", kugouId)
                .execute(callback);
    }
}
