/*
 * Sends a user id to /cdn/room/isStar through requestJson and hands the JSON reply to the
 * callback. A JSONException while filling the body is only printed, and the request is still sent.
 */
package com.zaltatro.fanxing.core.protocol.star;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class IsStarProtocol extends CoreProtocol {
    public IsStarProtocol(Context context) {
        super(context);
    }

    public void checkIsStar(long userId, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestJson("/cdn/room/isStar", params, callback);
    }
}
