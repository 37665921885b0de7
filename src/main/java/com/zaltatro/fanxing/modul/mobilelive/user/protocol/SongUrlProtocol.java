package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The play address of a song that needs one (a VIP song): the answer holds its status (1
 * given, 2 refused with the steps in "fail_process"), url, bitRate and fileSize.
 */
public class SongUrlProtocol extends BaseRequestProtocol {
    public SongUrlProtocol(Context context) {
        super(context);
    }

    public void request(String hash, long mixSongId, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("hash", hash);
            params.put("mixSongId", mixSongId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mfx/song/star/url", params, callback);
    }
}
