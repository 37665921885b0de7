/*
 * Sends a GET for a room's chat limit: getChatLimit puts the room id under "roomId" in a JSON
 * object, hands it with a relative path to the base class, and lets the callback deal with the raw
 * reply.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLimitQueryRequest extends BaseRequestProtocol {
    public ChatLimitQueryRequest(Context context) {
        super(context);
    }

    public void getChatLimit(long roomId, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            // With a literal key and a long value this put cannot fail in practice, so the catch
            // only satisfies the checked exception.
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestGet("/mps/cdn/mobileLive/getChatLimit", params, callback);
    }
}
