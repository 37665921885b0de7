/*
 * Builds GET requests to the star market service that carry the session's kugou id and token, and
 * executes them. One request checks whether the user may enter; the other marks the news as read.
 * The two permission overloads share the request from powerRequest and differ only in callback
 * type, which picks the execute overload. requestStarmarketHasPower is a second name for the
 * ApiCallback version.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.entity.StarmarketHasPowerEntity;

/**
 * Whether the logged-in user may enter the star market (answer {"ret":0,"data":{"result":...}}).
 */
public class StarmarketProtocol {

    public static void requestStarmarketPower(ApiCallback<PhpRetEntity<StarmarketHasPowerEntity>> callback) {
        powerRequest().execute(callback);
    }

    public static void requestStarmarketPower(NetCallback<PhpRetEntity<StarmarketHasPowerEntity>> callback) {
        powerRequest().execute(callback);
    }

    /**
     * A new agent is built on each call, so the id and token come from the session as it is when
     * the call is made, not from when the class was loaded.
     */
    private static RequestAgent powerRequest() {
        return HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/starmarket/hasPower")
                .path(ApiPaths.STARMARKET_HAS_POWER)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken());
    }

    /** Marks the star market's news as read (its red dot); callback may be null. */
    public static void markRead(ApiCallback<Object> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/starmarket/markRead")
                .configKey(new com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey("api.fx.starmarket_mark_read"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }

    public static void requestStarmarketHasPower(ApiCallback<PhpRetEntity<StarmarketHasPowerEntity>> callback) {
        // The static type ApiCallback selects the ApiCallback overload, not this method, so there
        // is no recursion.
        requestStarmarketPower(callback);
    }
}
