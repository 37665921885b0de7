/*
 * Sends the page number and page size as GET parameters to the song list path. The
 * TotalListCallback is handed to the base protocol unchanged.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.TotalListCallback;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarNewSongEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the star's own song list; the answer holds the count ("total") and the songs
 * ("list").
 */
public class StarSongListProtocol extends BaseRequestProtocol {
    public StarSongListProtocol(Context context) {
        super(context);
    }

    public void request(int page, int pageSize, TotalListCallback<StarNewSongEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mfx/song/star/songlist/list", params, callback);
    }
}
