/*
 * Loads today's open sign-in entries for the logged-in user: load builds a GET on the default
 * client carrying the session's id and token, and returns the handle from execute, while the list
 * answer goes to the ListCallback.
 */
package com.zaltatro.fanxing.core.protocol.sign;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.List;

/**
 * The logged-in user's sign-in entries that are open today; an empty list when there is none.
 */
public class SignStatusRequest {

    /**
     * The context is not kept; the request reads the session instead.
     */
    public SignStatusRequest(Context context) {
    }

    public <T> NetRequestHandle<List<T>> load(ListCallback<T> callback) {
        return HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/sign/getSignStatus")
                .path(ApiPaths.SIGN_STATUS)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }
}
