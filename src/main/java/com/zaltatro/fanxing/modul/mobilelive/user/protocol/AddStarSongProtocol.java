/*
 * Posts a song to the star's song list: the static request builds the JSON body and sends it
 * through a new instance made with the context that AccountJumpHelper returns, so callers pass no
 * context.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a song (by its file hash, with its singer, name, album and mix song id) to the star's own
 * song list.
 */
public class AddStarSongProtocol extends BaseRequestProtocol {
    public AddStarSongProtocol(Context context) {
        super(context);
    }

    public static void request(long userId, String fileHash, String singerName, String songName, int albumId,
                               long mixSongId, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        // If a put throws, filling stops at that key and the error is only printed, so the request
        // still goes out with the keys put so far.
        try {
            params.put("userId", userId);
            params.put("hash", fileHash);
            params.put("singerName", singerName);
            params.put("songName", songName);
            params.put("albumId", albumId);
            params.put("mixSongId", mixSongId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AddStarSongProtocol(AccountJumpHelper.getContext()).requestPost("/mfx/song/star/songlist/add", params, callback);
    }
}
