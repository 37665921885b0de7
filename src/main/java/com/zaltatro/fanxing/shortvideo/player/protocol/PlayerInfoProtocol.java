/*
 * Posts a report of one short video, with its reason text added to the logged-in user's
 * parameters.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报一条短视频：id 为视频，content 为举报理由
 */
public class PlayerInfoProtocol extends BaseHttpProtocol {

    public PlayerInfoProtocol(Context context) {
        super(context);
    }

    /**
     * content is sent as the report reason. If a put fails, only its trace is printed and the post
     * is still sent.
     */
    public void request(String id, String content, NetworkCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("video_id", id);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://api.live.example/mfx-shortvideo/video/report", params, callback);
    }
}
