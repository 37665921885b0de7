package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONObject;

/**
 * The live hall's entry modules; the callback gets the data (a JSON array of modules, or "{}" for none) as text.
 */
public class NewModuleProtocol extends LiveHallProtocol {

    public NewModuleProtocol(Context context) {
        super(context);
    }

    public void request(final RequestCallback<String> callback) {
        send("/mfx/livehall/newModule", new JSONObject(), callback, new DataHandler() {
            @Override
            public void onData(String data) {
                callback.onSuccess(data);
            }
        });
    }
}
