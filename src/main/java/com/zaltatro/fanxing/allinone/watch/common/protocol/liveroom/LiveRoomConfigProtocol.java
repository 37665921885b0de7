package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The live room's settings from the server; the answer's text goes to the callback.
 */
public class LiveRoomConfigProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/liveroom/config";

    public LiveRoomConfigProtocol(Context context) {
        super(context);
    }

    public void request(boolean ignoreCache, RequestCallback<String> callback) {
        request(ignoreCache, PATH, new JSONObject(), callback);
    }
}
