/*
 * Records one share of a user and room: request puts userId and roomId into a JSON body and hands
 * it, with the fixed path and the caller's callback, to a new BaseProtocol made from the stored
 * context.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.shorturl;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间分享成功后记下这次分享（用户、房间）
 */
public class ShareRecordProtocol {
    private static final String PATH = "/mfx/room/share/record";

    private final Context context;

    public ShareRecordProtocol(Context context) {
        this.context = context;
    }

    public void request(long userId, int roomId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(context).request(PATH, params, callback);
    }
}
