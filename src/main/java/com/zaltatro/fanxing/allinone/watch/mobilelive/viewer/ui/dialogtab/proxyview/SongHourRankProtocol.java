/*
 * Sends a GET request for the hour rank with the room id as its only parameter and returns the
 * parsed SongHourRankEntity through the callback.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongHourRankEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The singing hour rank seen from a room: the ranked rooms and the room's own place.
 */
public class SongHourRankProtocol extends BaseRequestProtocol {
    public SongHourRankProtocol(Context context) {
        super(context);
    }

    public void request(long roomId, NetworkCallback<SongHourRankEntity> callback) {
        JSONObject params = new JSONObject();
        // Putting a long under a literal key does not throw, so the catch only satisfies the
        // checked exception, and the request is sent either way.
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mfx/song/hour/rank", params, callback);
    }
}
