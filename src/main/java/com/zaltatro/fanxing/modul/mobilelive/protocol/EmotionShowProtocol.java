/*
 * Makes one GET, keyed by room id, for whether the star's room may show sound emotions, and
 * forwards the parsed EmotionShowStateEntity to the callback.
 */
package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mainframe.entity.EmotionShowStateEntity;

/**
 * Whether the star's room may show the sound emotions (EmotionShowStateEntity).
 */
public class EmotionShowProtocol {

    @SuppressWarnings("rawtypes")
    public void fetch(String roomId, RequestCallback callback) {
        // Unlike the concert request, this is an instance method, and it passes the room id on as
        // the string it was given.
        HttpClientFactory.create().url("https://api.service.example/fx/emotion/star/showState")
                .configKey(new FxConfigKey("api.fx.emotion.show_state"))
                .param("roomId", roomId)
                .get()
                .request(new ForwardCallback<EmotionShowStateEntity>(callback) {
                });
    }
}
