/*
 * Posts one batch of show records directly through HttpClientFactory and hands the raw answer to
 * the caller's RequestCallback without reading it.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONArray;

/**
 * Reports which dynamics a list showed: one batch of show records as a JSON array.
 */
public class DynamicsStatProtocol {
    private final Context context;

    public DynamicsStatProtocol(Context context) {
        this.context = context;
    }

    public void report(JSONArray stats, RequestCallback<String> callback) {
        // The user id is read from UserSession when the report is sent, not taken from the caller.
        // The array is sent as its JSON text in one parameter.
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/star_dynamic/v2/showStat")
                .post()
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("stats", stats.toString())
                .execute(callback);
    }
}
