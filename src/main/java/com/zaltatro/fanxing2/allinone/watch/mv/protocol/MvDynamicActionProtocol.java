/*
 * Sends a POST that likes the MV behind a dynamics card; the server gets the dynamic id rather
 * than an MV id, along with the base's login parameters, and the answer text goes to the callback.
 */
package com.zaltatro.fanxing2.allinone.watch.mv.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Likes the MV that a dynamics card shows, for the logged-in user.
 */
public class MvDynamicActionProtocol extends BaseHttpProtocol {

    public MvDynamicActionProtocol(Context context) {
        super(context);
    }

    public void request(long dynamicId, RequestCallback<String> callback) {
        JSONObject params = getLoginParams();
        try {
            // A JSONException here is only logged, and the POST is still sent without the id.
            params.put("dynamicId", dynamicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://api.service.example/platform_business_service/star_dynamic/mv/like", params, callback);
    }
}
