package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Reports one of the star's actions in the studio to the server (type 14: large chat text
 * turned on from the more menu).
 */
public class ReportStarBehaviorProtocol {

    public void report(int type, RequestCallback<Object> callback) {
        HttpClientFactory.create().url("https://fx.service.example/fx/star/behavior/report")
                .param("type", type)
                .get()
                .enqueue(callback);
    }
}
