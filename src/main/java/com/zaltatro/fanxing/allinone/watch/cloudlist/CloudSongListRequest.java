/*
 * Fetches one page of a cloud list's songs by GET and turns the answer's "info" array into
 * CloudSong objects for the caller; any request or answer failure reaches the caller's onError.
 */
package com.zaltatro.fanxing.allinone.watch.cloudlist;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudSong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page (300 songs) of the songs in a cloud list.
 */
public class CloudSongListRequest {

    public interface CloudSongListCallback {
        void onSongs(List<CloudSong> songs);

        void onError();
    }

    public void request(int listId, final CloudSongListCallback callback, int page) {
        JSONObject params = CloudRequest.params();
        try {
            params.put("listid", listId);
            params.put("page", page);
            // The page size is fixed at 300; the caller picks only the page number.
            params.put("pagesize", 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CloudRequest.send(false, "/cloudlist/v1/list/songs", params, new CloudRequest.Answer() {
            @Override
            public void onData(JSONObject data) {
                JSONArray info = data.optJSONArray("info");
                // A missing "info" array or a null parse result both end as an empty list, so
                // onSongs never receives null.
                List<CloudSong> songs = info != null ? JsonHelper.fromJsonList(info.toString(), CloudSong.class) : null;
                callback.onSongs(songs != null ? songs : new ArrayList<CloudSong>());
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
