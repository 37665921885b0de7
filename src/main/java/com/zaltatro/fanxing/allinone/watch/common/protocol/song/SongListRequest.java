/*
 * Requests by GET one page of a song's recordings: request fixes pageSize at 10, adds the page,
 * star and hash, and passes the caller's ListResponseCallback straight to requestGet.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.song;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongDetailListEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page (10 rows, 1-based) of the recordings of a song in a star's room.
 */
public class SongListRequest extends BaseRequestProtocol {
    public SongListRequest(Context context) {
        super(context);
    }

    public void request(int page, long starKugouId, String hash, ListResponseCallback<SongDetailListEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // Fixed, so callers step page by 1 for each 10 rows; e.g. page 3 covers rows 21 to 30.
            params.put("pageSize", 10);
            params.put("starKugouId", starKugouId);
            params.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mfx/song/detail/list", params, callback);
    }
}
