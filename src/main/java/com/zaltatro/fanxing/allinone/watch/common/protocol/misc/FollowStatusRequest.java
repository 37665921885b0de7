/*
 * Asks whether the current user follows another user: isFollow posts the target's id under
 * "followKugouId" to a relative path and gives the callback the reply as it comes.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowStatusRequest extends BaseRequestProtocol {
    public FollowStatusRequest(Context context) {
        super(context);
    }

    public void isFollow(long followKugouId, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("followKugouId", followKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestPost("/mps/mobileLive/isFollow", params, callback);
    }
}
