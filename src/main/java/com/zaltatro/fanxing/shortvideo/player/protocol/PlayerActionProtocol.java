/*
 * Sends one comment-like request as a POST: the logged-in user's parameters plus the video id and
 * the comment id, with the caller's callback handed to requestPost.
 */
package com.zaltatro.fanxing.shortvideo.player.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给短视频的一条评论点赞或取消：id 为视频，actionType 为评论 id；回调拿到原文（err_code、islike）
 */
public class PlayerActionProtocol extends BaseHttpProtocol {

    public PlayerActionProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return VideoApiPaths.COMMENT_LIKE;
    }

    /**
     * actionType is sent as comment_id. A JSONException only prints its trace, so the request
     * still goes out with whatever fields were put before the failure.
     */
    public void request(String id, String actionType, NetworkCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("video_id", id);
            params.put("comment_id", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://service.example/mfx-shortvideo/comment/like", params, callback);
    }
}
