/*
 * Sends one GET request for the user's external report management state, with the session's user
 * id and token as parameters, and passes the outcome to the given callback.
 */
package com.zaltatro.fanxing.modul.externalreport.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.externalreport.entity.ServerStatus;

/**
 * Asks for the logged-in user's external report management state.
 */
public class ServerStatusRequest {

    public ServerStatusRequest(Context context) {
    }

    public void request(RequestCallback<ServerStatus> callback) {
        // The id and token are read on each call, so one instance can be reused across logins.
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/externalreport/serverStatus")
                .configKey(new FxConfigKey("api.fx.external_report_server_status"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }
}
