package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONObject;

/**
 * The live hall's banners; the callback gets the data (a JSON array of banners, or "{}" for none) as text.
 */
public class BannerProtocol extends LiveHallProtocol {

    public BannerProtocol(Context context) {
        super(context);
    }

    public void request(final RequestCallback<String> callback) {
        send("/mfx/livehall/banner", new JSONObject(), callback, new DataHandler() {
            @Override
            public void onData(String data) {
                callback.onSuccess(data);
            }
        });
    }
}
