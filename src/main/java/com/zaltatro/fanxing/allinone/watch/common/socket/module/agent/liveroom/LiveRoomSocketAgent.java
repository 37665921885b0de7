package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room socket agent that a room view keeps for the room pushes it relays to its page.
 */
public class LiveRoomSocketAgent implements LiveRoomAgent {

    /** The "content" object of a push's JSON data; null when the data is not such JSON. */
    public JSONObject parseContent(int cmd, String data) {
        try {
            return new JSONObject(data).optJSONObject("content");
        } catch (JSONException e) {
            return null;
        }
    }
}
