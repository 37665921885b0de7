package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room socket agent that a room view keeps for the room pushes it relays to its page.
 */
public class LiveRoomSocketAgent implements LiveRoomAgent {

    /** The message body of command cmd as the JSON object that the page takes; null when it is none. */
    public JSONObject toJson(int cmd, String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The "content" object of a push's JSON data; null when the data is not such JSON. */
    public JSONObject parseContent(int cmd, String data) {
        try {
            return new JSONObject(data).optJSONObject("content");
        } catch (JSONException e) {
            return null;
        }
    }
}
