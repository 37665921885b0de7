package com.zaltatro.fanxing.allinone.watch.kickban.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.kickban.entity.KickBanParam;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a user of the room on to another live room (a room manager's "pass through"): the user,
 * the room and its star; the answer's text goes to the callback.
 */
public class PassThroughProtocol {
    private static final String PATH = "/mfx/room/manage/passThrough";

    private final Context context;

    public PassThroughProtocol(Context context) {
        this.context = context;
    }

    public void request(KickBanParam param, StringCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", param.getKugouId());
            params.put("roomId", param.getRoomId());
            params.put("starKugouId", param.getStarKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(context).post(PATH, params, callback);
    }
}
