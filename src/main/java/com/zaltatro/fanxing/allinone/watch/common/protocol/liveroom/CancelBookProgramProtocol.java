/*
 * Posts a user's cancelling of a programme booking. kugouId and programId go to the cancelBook
 * path through a new BaseProtocol on each call, and the StringCallback gets the server's answer as
 * text.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消预约节目：用户 kugouId 与节目 programId，服务端的回答原样交给回调。
 */
public class CancelBookProgramProtocol {
    private static final String PATH = "/mfx/room/program/cancelBook";

    private final Context context;

    public CancelBookProgramProtocol(Context context) {
        this.context = context;
    }

    public void request(long kugouId, long programId, StringCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("programId", programId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON params go as a POST body, and the answer is not parsed here.
        new BaseProtocol(context).post(PATH, params, callback);
    }
}
