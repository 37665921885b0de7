/*
 * Builds one JSON body of the user id, the all flag and the hash list, and posts it to the song
 * list delete path. The callback is handed to the base protocol unchanged.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Deletes songs of the star's own song list: the given hashes, or (all 1) every song but the given
 * hashes.
 */
public class DeleteStarSongProtocol extends BaseRequestProtocol {
    public DeleteStarSongProtocol(Context context) {
        super(context);
    }

    public void request(long userId, int all, List<String> hashes, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("all", all);
            params.put("hashes", new JSONArray(hashes));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost("/mfx/song/star/songlist/delete", params, callback);
    }
}
