package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that the star opened the live-prepare page, so it readies the star's room; the
 * answer (text) goes to the callback, which may be null.
 */
public class LivePrepareInfoProtocol extends BaseHttpProtocol {

    public LivePrepareInfoProtocol(Context context) {
        super(context);
    }

    public void request(RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("/mfx/star/live/prepare/info", params, callback);
    }
}
