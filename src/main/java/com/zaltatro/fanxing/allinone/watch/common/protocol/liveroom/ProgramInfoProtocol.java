/*
 * Fetches a room's current program for one user. request packs the room id and kugou id into a
 * JSON body, sends it through a new BaseProtocol on PATH, and passes the ProgramInfoEntity, a
 * failure or a network error on to the caller's RequestCallback. The Context given at construction
 * is kept and reused for every request.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间当前的节目单（节目、开始时间、用户是否已预约），解析为 {@link ProgramInfoEntity}。
 */
public class ProgramInfoProtocol {
    private static final String PATH = "/mfx/room/program/info";

    private final Context context;

    public ProgramInfoProtocol(Context context) {
        this.context = context;
    }

    /**
     * The caller's RequestCallback is raw, so handing it a typed entity is an unchecked call; the
     * suppression covers that.
     */
    @SuppressWarnings("unchecked")
    public void request(int roomId, long kugouId, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        // The keys are non-null literals, so the puts are not expected to throw; if one did, the
        // catch only logs and the request still goes out.
        try {
            params.put("roomId", roomId);
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(context).request(PATH, params, new NetworkCallback<ProgramInfoEntity>() {
            @Override
            public void onSuccess(ProgramInfoEntity entity) {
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
