package com.zaltatro.fanxing.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短视频列表分页: one page of the feed (videos and operation entries) after the given video of the
 * given list; a cache load may be answered from the request's cache.
 */
public class ShortVideoListProtocol extends BaseProtocol {

    public ShortVideoListProtocol(Context context) {
        super(context);
    }

    public void request(boolean isCache, int page, String unionId, String videoId, NetCallbacks.NetworkCallback callback) {
        setCacheEnabled(isCache);
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.putOpt("union_id", unionId);
            params.putOpt("video_id", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.request(!isCache, "http://api.videoapp.example/mfx-shortvideo/video/list", params, callback);
    }
}
