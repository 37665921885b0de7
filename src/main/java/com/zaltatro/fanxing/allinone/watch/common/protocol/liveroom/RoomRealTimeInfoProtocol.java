/*
 * Posts a list of kugou ids to the real-time info path and lets the list callback receive one
 * RoomRealTimeInfoEntity per entry. The class holds no state: the Context comes with each call and
 * a new BaseProtocol sends each request.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomRealTimeInfoEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * The real-time states of list rooms (viewers, talent and skill tags...), one entry per star.
 */
public class RoomRealTimeInfoProtocol {
    private static final String PATH = "/mfx/room/realtime/info";

    public void request(Context context, Collection<Long> kugouIds, ListCallback<RoomRealTimeInfoEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            // A null collection still sends the key, as an empty kugouIds array.
            if (kugouIds != null) {
                for (Long id : kugouIds) {
                    ids.put(id);
                }
            }
            params.put("kugouIds", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(context).requestPost(PATH, params, callback);
    }
}
