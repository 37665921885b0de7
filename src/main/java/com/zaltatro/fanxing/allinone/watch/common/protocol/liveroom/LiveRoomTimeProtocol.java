/*
 * Posts how long a viewer watched a limited room. roomId, userId, the seconds watched and time go
 * in a JSON body through a new BaseProtocol, and the answer goes to the RequestCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves how long a logged-in viewer watched a limited room's trial (seconds, up to time).
 */
public class LiveRoomTimeProtocol {
    private static final String PATH = "/mfx/room/limit/watchTime/save";

    private final Context context;

    public LiveRoomTimeProtocol(Context context) {
        this.context = context;
    }

    public void saveWatchTime(int roomId, long userId, int seconds, long time, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            params.put("userId", userId);
            // The seconds argument is sent under the key "duration"; 90 seconds posts
            // "duration":90.
            params.put("duration", seconds);
            params.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(context).requestPost(PATH, params, callback);
    }
}
