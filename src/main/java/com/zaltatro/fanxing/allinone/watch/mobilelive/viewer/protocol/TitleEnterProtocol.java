/*
 * Sends the room id, title type and title id through a BaseProtocol built on the application
 * context. It forwards success, failure and network error to the caller's RequestCallback
 * unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.TitleEnterMsgEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带称号进房：用户的称号（类型与 id）在这个房间的进房文案，解析为 {@link TitleEnterMsgEntity}。
 */
public class TitleEnterProtocol {
    private static final String PATH = "/mfx/room/title/enter";

    /**
     * The RequestCallback is raw, so passing it typed data is an unchecked call, hence the
     * suppressed warning.
     */
    @SuppressWarnings("unchecked")
    public void request(long roomId, int titleType, long titleId, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        // put with these literal keys throws only for a null key, so the catch should not run.
        try {
            params.put("roomId", roomId);
            params.put("titleType", titleType);
            params.put("titleId", titleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new BaseProtocol is made for each request, on the application context rather than a
        // caller's context.
        new BaseProtocol(FanxingAppFacade.getApplication()).request(PATH, params, new NetworkCallback<TitleEnterMsgEntity>() {
            @Override
            public void onSuccess(TitleEnterMsgEntity entity) {
                // There is no null check here, so callback must not be null or every outcome
                // throws NullPointerException.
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
