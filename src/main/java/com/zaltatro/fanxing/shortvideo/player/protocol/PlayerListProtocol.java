/*
 * Fetches one page of a video's comments with a GET built from the login parameters and the paging
 * values.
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
 * 一页短视频评论：version 为视频（动态）id，page 从 1 起，rn 为每页条数
 */
public class PlayerListProtocol extends BaseHttpProtocol {

    public PlayerListProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return VideoApiPaths.COMMENT_LIST;
    }

    /**
     * version is sent as video_id and rn as pagesize. page and rn go out unchecked, so a caller
     * passing page 2 and rn 20 asks for the second page of 20 comments.
     */
    public void request(String version, int page, int rn, NetworkCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("video_id", version);
            params.put("page", page);
            params.put("pagesize", rn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("https://service.example/mfx-shortvideo/comment/list", params, callback);
    }
}
