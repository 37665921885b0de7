package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a dynamic of the logged-in user: its uploaded photos (comma-separated addresses), its
 * text, whether only fans see it ("1") and the users it mentions (JSON).
 */
public class SendDynamicProtocol extends BeanFanProtocol {

    public SendDynamicProtocol(Context context) {
        super(context);
    }

    public void request(String photos, String content, String isPrivate, String atUsers, BeanFanCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("photos", photos);
            params.put("content", content);
            params.put("isPrivate", isPrivate);
            if (atUsers != null) {
                params.put("atUsers", atUsers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/platform_business_service/star_dynamic/add", params, answerTo(callback));
    }
}
