/*
 * Posts a reminder for one order: remind sends the order's songId, the star's kugou id and the
 * logged-in user's id to requestPost, and the callback gets the answer as a String.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.song;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reminds the star of the user's order that is waiting; the answer is "true" when sent.
 */
public class SongRemindProtocol extends BaseRequestProtocol {
    public SongRemindProtocol(Context context) {
        super(context);
    }

    public void remind(long songId, long starKugouId, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("songId", songId);
            params.put("starKugouId", starKugouId);
            // The user is read from LoginUser at call time, not passed in, so the reminder goes
            // out as whoever is logged in when remind runs.
            params.put("kugouId", LoginUser.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost("/mfx/song/remind", params, callback);
    }
}
