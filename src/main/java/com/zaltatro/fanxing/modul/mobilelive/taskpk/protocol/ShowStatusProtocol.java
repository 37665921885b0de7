/*
 * Sends one GET asking whether the signed-in star may start a task PK, with the session's kugou id
 * as a parameter, and hands the answer to the caller's callback.
 */
package com.zaltatro.fanxing.modul.mobilelive.taskpk.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Whether the star may start a task PK: the answer's text (its showStatus).
 */
public class ShowStatusProtocol {

    @SuppressWarnings("unchecked")
    public void fetch(RequestCallback2 callback, Class<? extends Activity> activityClass) {
        // The request carries the config key api.fx.taskpk.show_status beside its literal URL, and
        // the caller's activity class is bound to it before it is sent.
        HttpClientFactory.create().url("https://api.service.example/fx/taskpk/star/showStatus")
                .configKey(new FxConfigKey("api.fx.taskpk.show_status"))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .get()
                .bindActivity(activityClass)
                .request(callback);
    }
}
