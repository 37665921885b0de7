package com.zaltatro.fanxing.allinone.watch.liveforecast;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The star's live forecast settings: the rules shown on the page, the saved forecast, and saving
 * one. Each answer is {"status":1,"data":{...}}; the data (or, for the config, the
 * LiveForecastConfigBean parsed from it) goes to the callback, a refusal's code and message to
 * onFail.
 */
public class LiveForecastRepository {

    private static final String BASE = "https://api.service.example/fxservice/liveforecast/";

    /** The rules text, as data's "rules". */
    public static void loadRules(final RequestCallback<JSONObject> callback) {
        send(HttpClientFactory.newRequest().url(BASE + "getRules"), callback, false);
    }

    /** The saved forecast of the user, as a LiveForecastConfigBean. */
    public static void loadConfig(long userId, final RequestCallback callback) {
        send(HttpClientFactory.newRequest().url(BASE + "getConfig").param("userId", userId), callback, true);
    }

    /** Saves the forecast; data's "ret" tells whether it was taken. */
    public static void saveConfig(long userId, long startTime, long endTime, String content, int openType,
                                  final RequestCallback<JSONObject> callback) {
        send(HttpClientFactory.newRequest().url(BASE + "saveConfig").post()
                .param("userId", userId)
                .param("startTime", startTime)
                .param("endTime", endTime)
                .param("content", content)
                .param("openType", openType), callback, false);
    }

    @SuppressWarnings("unchecked")
    private static void send(com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent request,
                             final RequestCallback callback, final boolean asConfig) {
        request.execute(new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                CoreProtocol.readAnswer(text, callback::onFail, data -> {
                    if (asConfig) {
                        callback.onSuccess(CoreProtocol.parseData(data, LiveForecastConfigBean.class));
                    } else {
                        callback.onSuccess(data != null ? data : new JSONObject());
                    }
                });
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
