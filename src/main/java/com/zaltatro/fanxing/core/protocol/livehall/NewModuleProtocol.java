package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONObject;

/**
 * The home list's modules (PATH on the base address: no URL key of the tree names them); the
 * callback gets the data as text, a JSON array of modules or "{}".
 */
public class NewModuleProtocol extends LiveHallProtocol {
    private static final String PATH = "/mfx/cdn/home/new_module";

    public NewModuleProtocol(Context context) {
        super(context);
    }

    public void request(final NetworkCallback callback) {
        send(PATH, new JSONObject(), callback, new DataHandler() {
            @Override
            public void onData(String data) {
                callback.onSuccess(data);
            }
        });
    }
}
