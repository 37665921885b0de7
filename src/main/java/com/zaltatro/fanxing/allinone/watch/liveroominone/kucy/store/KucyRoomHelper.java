/*
 * Three static entry points: entering a streamer's live room through the router, and two
 * BaseProtocol requests that each wrap one id in a JSON body. The level request hands the caller's
 * typed callback straight to the protocol. The evaluation-status request wraps the caller's raw
 * callback in a typed one that forwards success, fail and network error.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.store;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyEvaluationStatusEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟主播（酷次元）的房间入口：进入虚拟主播的直播间；另有酷次元等级与入驻评估状态的查询。
 */
public class KucyRoomHelper {

    private KucyRoomHelper() {
    }

    /** 从当前页面进入主播的房间；roomId 无效时不进 */
    public static void openLiveRoom(long starKugouId, long roomId, Source source) {
        // Zero and negative room ids are rejected before any router object is built.
        if (roomId <= 0) {
            return;
        }
        // The list entity is built with empty strings for its two text fields, and the room id is
        // also set on the router as a string.
        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomEntityFactory.create(starKugouId, roomId, "", ""))
                .setRoomId(String.valueOf(roomId))
                .setKugouId(starKugouId);
        // A null source leaves the router's source unset instead of passing null to it.
        if (source != null) {
            router.setFAKeySource(source);
        }
        // Entering uses whatever activity is current at call time, not a context given by the
        // caller.
        router.enter(AppActivities.getCurrentContext());
    }

    /** 查询用户在酷次元里的等级 */
    public static void requestKucyLevel(long kugouId, RequestCallback<KucyMyLevelInfoEntity> callback) {
        JSONObject params = new JSONObject();
        // If put throws, the error is only printed and the request still goes out with the params
        // built so far.
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(AppContextHolder.get()).request("/mfx/kucy/user/level", params, callback);
    }

    /** 查询房间的入驻评估状态；结果以 KucyEvaluationStatusEntity 交给 callback */
    @SuppressWarnings("unchecked")
    public static void requestEvaluationStatus(int roomId, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This typed wrapper forwards only success, fail and network error to the raw callback,
        // unlike requestKucyLevel, which passes its callback through directly.
        new BaseProtocol(AppContextHolder.get()).request("/mfx/kucy/evaluation/status", params,
                new RequestCallback<KucyEvaluationStatusEntity>() {
                    @Override
                    public void onSuccess(KucyEvaluationStatusEntity data) {
                        callback.onSuccess(data);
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
