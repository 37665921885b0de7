/*
 * Loads the room settings from the server once and keeps the answer's data object in memory. init
 * returns at once when the settings are already loaded or no context is given; otherwise it sends
 * the request. Only an answer that has a data object replaces the empty config and marks it
 * loaded.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live room settings that the rooms read, loaded once a start: the answer's "data" object is
 * kept as it came.
 */
public class RoomConfigHelper {
    private static final String PATH = "/mfx/liveroom/roomConfig";
    private static final RoomConfigHelper INSTANCE = new RoomConfigHelper();

    private JSONObject config = new JSONObject();
    private boolean loaded;

    public static RoomConfigHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // loaded is set only when the answer arrives, so two calls made before it comes both send
        // a request.
        if (loaded || context == null) {
            return;
        }
        new CoreProtocol(context.getApplicationContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                // An empty or data-less answer leaves loaded false, so a later init asks again.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(text).optJSONObject("data");
                    if (data != null) {
                        config = data;
                        loaded = true;
                    }
                } catch (JSONException e) {
                    // Not JSON; the next start asks again.
                }
            }
        });
    }
}
