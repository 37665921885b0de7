/*
 * Sends one GET request for the reporter entry state, with the session's user id and token as
 * parameters, and passes the outcome to the caller's callback.
 */
package com.zaltatro.fanxing.modul.externalreport.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.externalreport.entity.ReporterEntranceResult;

/**
 * Asks whether the logged-in user gets the external report (reporter) entry.
 */
public class ReporterEntranceApi {

    public ReporterEntranceApi(Context context) {
    }

    public void queryReporterEntrance(RequestCallback<ReporterEntranceResult> callback) {
        // The id and token are read on each call rather than at construction, so a login after the
        // object is built is picked up by its next query.
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/externalreport/entrance")
                .configKey(new FxConfigKey("api.fx.external_report_entrance"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }
}
