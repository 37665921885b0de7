package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.entity.StarDiamondPushEntity;

/**
 * The star VIP assistant's messages for the logged-in user (answer {"ret":0,"data":{...}}) and the
 * user's switch that stops them for today.
 */
public class StarDiamondPushProtocol {

    public static void requestPushMessage(NetCallback<PhpRetEntity<StarDiamondPushEntity>> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/starvip/assistant/pushMessage")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }

    /** closed true stops the messages, false lets them come again; callback may be null. */
    public static void setPushClosed(boolean closed, NetCallback<PhpRetEntity<Object>> callback) {
        HttpClientFactory.defaultRequest()
                .post()
                .url("https://service.example/fxservice/starvip/assistant/setPushClosed")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("closed", closed ? 1 : 0)
                .execute(callback);
    }
}
