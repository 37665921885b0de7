/*
 * Sends a GET to the pendant endpoint and turns the JSON result into a
 * KgDiversionRedPacketPendantEntity for the caller's callback, passing failures through unchanged.
 */
package com.zaltatro.fanxing.modul.kgdiversion.protocol;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.ObjectCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.kgdiversion.entity.KgDiversionRedPacketPendantEntity;

/** Asks whether the red packet pendant of the live list is on; the callback gets the pendant. */
public class RedPacketPendantProtocol {
    private static final String URL = "https://service.example/mfanxing-home/redpacket/pendant";

    public void requestPendant(Context context, final ObjectCallback<BaseEntity> callback) {
        // Each call builds a new client from HttpClientFactory.
        HttpClientFactory.create()
                .setUrl(URL)
                .useGet()
                .request(new RequestCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Gson fills enable, icon and url by field name; a null data element
                        // reaches the callback as a null entity, so callers must check for null
                        // before reading it.
                        callback.onSuccess(data != null ? new Gson().fromJson(data, KgDiversionRedPacketPendantEntity.class) : null);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Server failures and network errors go to the matching callback methods
                        // with their code and message as received.
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
