package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room behind an official channel (its name, the room and the star on air now), by the
 * channel's room id.
 */
public class OfficialChannelRoomProtocol extends BaseRequestProtocol {
    public OfficialChannelRoomProtocol(Context context) {
        super(context);
    }

    public void request(long channelRoomId, com.zaltatro.fanxing.allinone.network.callback.ResponseCallback<OfficialChannelRoomInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", channelRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/fx/channelroom/roomInfo", params, callback);
    }
}
