/*
 * Fetches the new-songs list with a GET to a relative path, always asking for one page of 99
 * entries, and hands the reply to the callback unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HundredSongsRequest extends BaseRequestProtocol {
    public HundredSongsRequest(Context context) {
        super(context, false, false);
    }

    public void requestHundredSongs(boolean refresh, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            // 99 is the only page size ever sent; neither argument of requestHundredSongs changes
            // the request body.
            params.put("pageSize", 99);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestGet("/mps/cdn/song_new_hundred", params, callback);
    }
}
