/*
 * Sends a subscribe request for the logged-in user and a list of radio ids. On an accepted answer
 * it records the ids in RadioSubscribeStore and then tells the callback. Subclasses change only
 * url() and subscribes(), so the same path serves unsubscribing, with the store updated the other
 * way. Refusals, HTTP failures and network errors all go through fail, which allows a null
 * callback.
 */
package com.zaltatro.fanxing.modul.radio.api;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.radio.api.callback.SubscribeCallback;
import com.zaltatro.fanxing.modul.radio.data.RadioSubscribeStore;

import java.util.List;

/**
 * Subscribes the user to radios (their ids, comma separated). The answer is {"status":1,...}; on it
 * the radios are kept as subscribed in {@link RadioSubscribeStore} and the callback hears the user.
 */
public class RadioSubscribeApi {

    private static final String URL = "https://api.service.example/mfx/radio/subscribe";

    protected String url() {
        return URL;
    }

    protected boolean subscribes() {
        return true;
    }

    public void request(final Context context, final List<Long> radioIds, final SubscribeCallback callback) {
        // The user id is read once, before sending. The store and callback therefore use the id
        // the request was made for, even if the login changes before the answer.
        final long kugouId = LoginUser.getUserId();
        HttpClientFactory.newRequest().url(url())
                .param("kugouId", kugouId)
                .param("radioIds", TextUtils.join(",", radioIds))
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String text) {
                        CoreProtocol.readAnswer(text, (code, message) -> fail(callback), data -> {
                            // The store is written before the callback, so a callback that reads
                            // RadioSubscribeStore already sees the new state.
                            RadioSubscribeStore.setSubscribed(context, kugouId, radioIds, subscribes());
                            if (callback != null) {
                                callback.onSuccess(kugouId);
                            }
                        });
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        fail(callback);
                    }

                    @Override
                    public void onNetworkError() {
                        fail(callback);
                    }
                });
    }

    private static void fail(SubscribeCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }
}
