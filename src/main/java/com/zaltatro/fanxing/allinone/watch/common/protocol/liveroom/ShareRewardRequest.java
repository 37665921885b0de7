/*
 * Reports a share for a room and a user by sending roomId and userId through a new BaseProtocol
 * built from the stored Context on the reward path.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机直播间分享成功后上报，领取分享奖励；答复原文交给回调
 */
public class ShareRewardRequest {
    private static final String PATH = "/mfx/room/share/reward";

    private final Context context;

    public ShareRewardRequest(Context context) {
        this.context = context;
    }

    public void request(int roomId, long userId, NetworkCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's callback is passed straight through and gets the answer as a String, so
        // reading the reward out of it is left to the caller.
        new BaseProtocol(context).request(PATH, params, callback);
    }
}
