package com.zaltatro.shortvideo.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The short video settings from the server; the answer's "data" is kept as the settings in force.
 */
public class ShortVideoConfigProtocol extends CoreProtocol {
    private static final String PATH = "/sv/config/get";
    private static volatile JSONObject config = new JSONObject();

    public ShortVideoConfigProtocol(Context context) {
        super(context);
    }

    public void request() {
        request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(text).optJSONObject("data");
                    if (data != null) {
                        config = data;
                    }
                } catch (Exception e) {
                    // Not JSON; the settings in force stay.
                }
            }
        });
    }
}
