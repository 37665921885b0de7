/*
 * Fetches the operation entry for a feed load and forwards success, failure or network error
 * unchanged to the caller's ResponseCallback, skipping the callback when it is null. update
 * records the union and video ids of the newest list load, and canRequest compares given ids with
 * them, so a caller can drop requests that belong to an older load. request itself does no such
 * check. Caching is turned off once, in the constructor.
 */
package com.zaltatro.fanxing.shortvideo.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.NetCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoOperateEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短视频列表的运营位: the operation entry of the list that was loaded last. It asks only for the ids
 * of that load (update), and hands the parsed entry to the caller's callback.
 */
public class ShortVideoOperateProtocol extends BaseProtocol {
    private String unionId;
    private String videoId;

    public ShortVideoOperateProtocol(Context context) {
        super(context);
        setCacheEnabled(false);
    }

    public void update(String unionId, String videoId) {
        this.unionId = unionId;
        this.videoId = videoId;
    }

    /** True when the ids are those of the latest list load. */
    public boolean canRequest(String unionId, String videoId) {
        // TextUtils.equals treats two nulls as equal, so before any call to update, a pair of null
        // ids passes.
        return TextUtils.equals(this.unionId, unionId) && TextUtils.equals(this.videoId, videoId);
    }

    public void request(String unionId, String videoId, final NetCallbacks.ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // putOpt leaves out a null id instead of sending it.
            params.putOpt("union_id", unionId);
            params.putOpt("video_id", videoId);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whichever
            // params were put.
            e.printStackTrace();
        }
        super.request(true, "http://api.videoapp.example/mfx-shortvideo/video/operate", params,
                new NetCallbacks.NetworkCallback<ShortVideoOperateEntity>() {
                    @Override
                    public void onSuccess(ShortVideoOperateEntity data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}
