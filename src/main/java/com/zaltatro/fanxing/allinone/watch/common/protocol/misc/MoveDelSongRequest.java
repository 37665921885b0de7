/*
 * Removes a song for a user through a POST to a relative path, sending only the song id and user
 * id, with the callback receiving the reply unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveDelSongRequest extends BaseRequestProtocol {
    public MoveDelSongRequest(Context context) {
        super(context);
    }

    public void moveDelSong(long songId, long userId, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("songId", songId);
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same "songId" and "userId" keys as the add request, so both sides of a move
        // identify the song and user the same way.
        super.requestPost("/mps/song/moveDelSong", params, callback);
    }
}
