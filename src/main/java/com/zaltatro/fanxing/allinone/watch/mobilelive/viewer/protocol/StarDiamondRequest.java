/*
 * One static GET to the assistant config endpoint that sends the session's user id and token and
 * hands the answer straight to the given callback.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.entity.StarDiamondConfigEntity;

/**
 * The star VIP assistant's config for the logged-in user (answer {"ret":0,"data":{"aOpen":..,
 * "firstView":..}}).
 */
public class StarDiamondRequest {

    public static void request(ApiCallback<PhpRetEntity<StarDiamondConfigEntity>> callback) {
        // The session values are read at call time, so the request carries whatever the session
        // holds when it is made.
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/starvip/assistant/config")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }
}
