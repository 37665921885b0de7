/*
 * Adds songs to the logged-in star's preset list. addPresetSongs turns each SongListBaseEntity
 * into a JSON object and gathers them in list order in a songs array. It then adds the user id and
 * token from LoginUser and the app id from AppConstants, and posts the body through the inherited
 * requestPost.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Adds songs to the star's preset song list: each song's name, singer, hash, length, mix song id
 * and where it was picked from (sourceType, sourceId).
 */
public class AddPresetProtocol extends BaseRequestProtocol {
    public AddPresetProtocol(Context context) {
        super(context);
    }

    public void addPresetSongs(Context context, List<SongListBaseEntity> songs, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            // songs must not be null, since the loop reads it outside the JSONException catch. An
            // empty list sends an empty songs array.
            for (SongListBaseEntity song : songs) {
                JSONObject item = new JSONObject();
                // If a field value is null, its key is left out of that song's object, because
                // JSONObject.put removes a key when it is given null.
                item.put("songName", song.songName);
                item.put("singerName", song.singerName);
                item.put("hash", song.hash);
                item.put("duration", song.duration);
                item.put("mixSongId", song.mixSongId);
                item.put("sourceType", song.sourceType);
                item.put("sourceId", song.sourceId);
                list.put(item);
            }
            params.put("songs", list);
            params.put("pid", LoginUser.getUserId());
            params.put("token", LoginUser.getToken());
            params.put("appid", AppConstants.APP_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost("/mps/song/preset/add", params, callback);
    }
}
