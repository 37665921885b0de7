/*
 * Posts the deletion of one comment under a short video, on top of the logged-in user's
 * parameters.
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
 * 删除短视频的一条评论：id 为视频，updateVal 为评论 id；回调拿到服务端原文
 */
public class PlayerUpdateProtocol extends BaseHttpProtocol {

    public PlayerUpdateProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return VideoApiPaths.COMMENT_DELETE;
    }

    /**
     * updateVal is sent as comment_id beside video_id. A JSONException is only printed, so the
     * post still goes out, without the field whose put failed.
     */
    public void request(String id, String updateVal, NetworkCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("video_id", id);
            params.put("comment_id", updateVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://api.example/mfx-shortvideo/comment/delete", params, callback);
    }
}
