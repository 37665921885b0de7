/*
 * Fetches a room's share cards by roomId. A new BaseProtocol sends the request and parses the
 * answer into LiveroomShareListEntity. Success, failure and network error go unchanged to the
 * caller's RequestCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareListEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义分享房间的分享卡片：房间的分享文案、背景与嘉宾卡片，解析为 {@link LiveroomShareListEntity}
 */
public class LiveroomShareListRequest {
    private static final String PATH = "/mfx/room/share/list";

    private final Context context;

    public LiveroomShareListRequest(Context context) {
        this.context = context;
    }

    /**
     * The caller's callback is raw, so passing it the typed entity is an unchecked call, which
     * this annotation silences.
     */
    @SuppressWarnings("unchecked")
    public void request(int roomId, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The NetworkCallback's type argument picks the entity BaseProtocol parses into.
        new BaseProtocol(context).request(PATH, params, new NetworkCallback<LiveroomShareListEntity>() {
            @Override
            public void onSuccess(LiveroomShareListEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
