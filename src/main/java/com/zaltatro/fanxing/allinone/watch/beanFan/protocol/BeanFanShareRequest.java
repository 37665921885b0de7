package com.zaltatro.fanxing.allinone.watch.beanFan.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a successful share of a star's room by a user, which counts for his bean fan tasks.
 */
public class BeanFanShareRequest extends CoreProtocol {
    private static final String PATH = "/mfx/beanfan/share/report";

    public BeanFanShareRequest(Context context) {
        super(context);
    }

    public void report(long userId, long starUserId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("starUserId", starUserId);
        } catch (JSONException e) {
            // Plain numbers.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
            }
        });
    }
}
