/*
 * Sends one forecast request carrying the star's kugouId and roomId, tied to the given activity
 * class, and passes each of its three outcomes straight to the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveforecast;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Asks for a star's live forecast. The answer's data is parsed into a LiveForecastInfo before it
 * reaches the caller's callback; a page that is gone drops it.
 */
public class LiveForecastApi {

    public static void requestForecast(long kugouId, int roomId, Class<? extends Activity> activityClass,
                                       final RequestCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/fxservice/liveforecast/getForecast")
                .param("kugouId", kugouId)
                .param("roomId", roomId)
                .bindActivity(activityClass)
                .execute(new NetworkCallbacks.RequestCallback<LiveForecastInfo>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(LiveForecastInfo data) {
                        // The caller's callback is a raw type, so the parsed forecast goes into it
                        // as it is, with no cast.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Failures and network errors pass on the same code and message, with
                        // nothing added or changed.
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
