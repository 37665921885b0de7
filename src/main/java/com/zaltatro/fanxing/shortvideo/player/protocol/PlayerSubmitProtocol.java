/*
 * Posts a new comment on a short video, or a reply to one, on top of the logged-in user's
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
 * 发一条短视频评论；回复时 extendsPenetrateIngInfo 为被回复的人，source 为被回复的评论
 */
public class PlayerSubmitProtocol extends BaseHttpProtocol {

    public PlayerSubmitProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return VideoApiPaths.COMMENT_SUBMIT;
    }

    /**
     * extendsPenetrateIngInfo is sent as pid and source as comment_id. org.json's put with a null
     * value adds no key, so a plain comment with both null sends only video_id and content beside
     * the login fields. A failed put only prints its trace.
     */
    public void request(String id, String content, String extendsPenetrateIngInfo, String source, NetworkCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("video_id", id);
            params.put("content", content);
            params.put("pid", extendsPenetrateIngInfo);
            params.put("comment_id", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://service.example/mfx-shortvideo/comment/add", params, callback);
    }
}
