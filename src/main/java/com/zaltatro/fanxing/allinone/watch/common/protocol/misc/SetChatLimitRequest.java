/*
 * Updates a room's chat limit with a POST to a relative path, sending the rich-level flag, user
 * id, room id and the others value under their parameter names; the reply goes to the callback
 * unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SetChatLimitRequest extends BaseRequestProtocol {
    public SetChatLimitRequest(Context context) {
        super(context);
    }

    public void setChatLimit(int isRichLevel, long userId, long roomId, int others, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            // Both int flags are sent as given; no range or value check is made here.
            params.put("isRichLevel", isRichLevel);
            params.put("userId", userId);
            params.put("roomId", roomId);
            params.put("others", others);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestPost("/mps/mobileLive/setChatLimit", params, callback);
    }
}
