package com.zaltatro.fanxing.modul.mobilelive.multiroom.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * The star's multi-room (talent show) requests.
 */
public class MultiRoomProtocol {

    /** Whether the star may open a talent show; the callback gets a Boolean. */
    @SuppressWarnings("rawtypes")
    public static void fetchMultiRoomStatus(RequestCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/fx/multiroom/star/status")
                .configKey(new FxConfigKey("api.fx.multiroom.star_status"))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .get()
                .request(new ForwardCallback<Boolean>(callback) {
                });
    }
}
