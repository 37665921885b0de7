/*
 * Posts a cancel for a waiting song, sending the user id as pid with appid and token alongside the
 * room and song ids. BaseProtocol delivers the answer to RequestCallback2.
 */
package com.zaltatro.fanxing.modul.mobilelive.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star's song requests in a mobile live: cancelling the song that waits to be sung.
 */
public class MobileLiveSongProtocol extends BaseProtocol {
    private static final String PATH_CANCEL = "/mfx/mobilelive/song/cancel";

    public MobileLiveSongProtocol(Context context) {
        super(context);
    }

    public void cancelSong(int roomId, String songId, RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("pid", LoginUser.getUserId());
            params.put("appid", AppConstants.APP_ID);
            params.put("token", UserSession.getToken());
            params.put("roomId", roomId);
            params.put("songId", songId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost(PATH_CANCEL, params, callback);
    }
}
