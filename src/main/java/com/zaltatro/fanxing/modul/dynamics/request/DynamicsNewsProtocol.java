package com.zaltatro.fanxing.modul.dynamics.request;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Whether the users that the logged-in user follows have new dynamics (answer {"hasNew":bool}).
 */
public class DynamicsNewsProtocol {

    /** activityClass: the page whose end cancels the request; null for none. */
    public static NetRequestHandle<String> requestHasNew(RequestCallback2 callback, Class<?> activityClass) {
        return HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/dynamics/hasNew")
                .configKey(new FxConfigKey("api.fx.dynamics_has_new"))
                .bindActivity(activityClass)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }
}
