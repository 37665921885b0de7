/*
 * Posts a like or an unlike of one short video for the logged-in user.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Likes (status 1) or unlikes (0) a short video for the logged-in user; the callback gets the
 * answer's text.
 */
public class ShortVideoLikeProtocol extends BaseHttpProtocol {

    public ShortVideoLikeProtocol(Context context) {
        super(context);
    }

    /**
     * status goes out unchecked, so values other than 1 and 0 reach the server as given. The
     * callback is typed to String, unlike the NetworkCallback of the comment requests.
     */
    public void request(String videoId, int status, RequestCallback<String> callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("video_id", videoId);
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://service.example/mfx-shortvideo/video/like", params, callback);
    }
}
