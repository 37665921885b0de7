/*
 * Adds a song for a user through a POST to a relative path: moveAddSong copies its six values into
 * the body under the same names as its parameters and leaves the reply to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveAddSongRequest extends BaseRequestProtocol {
    public MoveAddSongRequest(Context context) {
        super(context);
    }

    public void moveAddSong(long songId, String songName, String songHash, long playDuration, long userId, String singerName, NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("songId", songId);
            // A null songName, songHash or singerName drops that key, since JSONObject.put with
            // null removes it, so the server sees the field missing rather than empty.
            params.put("songName", songName);
            params.put("songHash", songHash);
            params.put("playDuration", playDuration);
            params.put("userId", userId);
            params.put("singerName", singerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestPost("/mps/song/moveAddSong", params, callback);
    }
}
