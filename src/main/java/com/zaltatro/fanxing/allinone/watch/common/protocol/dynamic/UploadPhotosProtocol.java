/*
 * Posts the text of a dynamic, with the login fields, and lets answerTo report status 1 as
 * onResult and any other status as onError.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether a dynamic's text may be published with photos, before the photos are uploaded.
 */
public class UploadPhotosProtocol extends BeanFanProtocol {

    public UploadPhotosProtocol(Context context) {
        super(context);
    }

    public void request(String content, BeanFanCallback callback) {
        JSONObject params = getLoginParams();
        try {
            // The text is the only field besides the login ones; a JSONException is only printed
            // and the request still goes out.
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/platform_business_service/star_dynamic/upload_photos", params, answerTo(callback));
    }
}
