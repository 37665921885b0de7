/*
 * Orders a song in a mobile room. requestOrder puts the song, the star, the room, the user's logo
 * and nickname, the singer and ac into a JSON body, adds the logged-in user's id and token, and
 * posts it through the inherited requestPost to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders a song of the star's list in a mobile room, in the name (logo, nickname) of the user.
 */
public class MobileSongOrderProtocol extends BaseRequestProtocol {
    public MobileSongOrderProtocol(Context context) {
        super(context);
    }

    public void requestOrder(long songId, long starId, long roomId, String songName, String songHash, String userLogo,
                             String nickName, String singerName, int ac, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("songId", songId);
            params.put("starId", starId);
            params.put("roomId", roomId);
            params.put("songName", songName);
            params.put("songHash", songHash);
            params.put("userLogo", userLogo);
            params.put("nickName", nickName);
            params.put("singerName", singerName);
            params.put("ac", ac);
            // kugouId and token are read from LoginUser when the call is made, not taken as
            // parameters, so the order is sent in the name of whoever is logged in at that moment.
            params.put("kugouId", LoginUser.getUserId());
            params.put("token", LoginUser.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost("/mfx/song/mobile/order", params, callback);
    }
}
