/*
 * Posts a like for the dynamic and its owner, with the login fields from getLoginParams, and lets
 * answerTo turn the answer into BeanFanCallback calls.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Likes a dynamic of the star starKugouId for the logged-in user.
 */
public class DynamicLikeProtocol extends BeanFanProtocol {

    public DynamicLikeProtocol(Context context) {
        super(context);
    }

    public void request(String dynamicId, long starKugouId, BeanFanCallback callback) {
        // A JSONException while adding the fields is only printed, and the like is still sent.
        JSONObject params = getLoginParams();
        try {
            params.put("dynamicId", dynamicId);
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/platform_business_service/star_dynamic/like", params, answerTo(callback));
    }
}
