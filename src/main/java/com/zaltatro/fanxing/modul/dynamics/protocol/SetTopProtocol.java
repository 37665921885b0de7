/*
 * Sends one POST that sets or clears a dynamic's top mark, with the current session's kugouId and
 * token, and hands the outcome to the callback.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Puts the user's own dynamic on top of the user's page (isTop 1) or takes it off (0).
 */
public class SetTopProtocol {

    /**
     * The request is tagged with the context's class, or null for a null context. kugouId and
     * token are read at each call.
     */
    public void request(Context context, String dynamicId, int isTop, RequestCallback<Object> callback) {
        HttpRequestBuilder.create()
                .url("https://api.example/platform_business_service/star_dynamic/v2/setTop")
                .post()
                .param("dynamicId", dynamicId)
                .param("isTop", isTop)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .tag(context != null ? context.getClass() : null)
                .execute(callback);
    }
}
