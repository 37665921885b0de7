/*
 * Looks up a singer by user id and kugou id. requestSingerInfo builds a JSON body, sends it
 * through a new BaseProtocol made from the stored Context, and maps the typed NetworkCallback's
 * outcomes one for one onto the caller's raw RequestCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoWithRepreSongEntity;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singer's details by user id and kugou id, parsed into {@link SingerInfoWithRepreSongEntity}
 * for the callback.
 */
public class SingerInfoProtocol {
    private static final String PATH = "/mfx/user/singer/info";

    private final Context context;

    public SingerInfoProtocol(Context context) {
        this.context = context;
    }

    /**
     * The raw RequestCallback receives a typed SingerInfoWithRepreSongEntity, which the compiler
     * flags as an unchecked call.
     */
    @SuppressWarnings("unchecked")
    public void requestSingerInfo(long userId, long kugouId, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only success, failure and network error reach the caller. This wrapper does not override
        // onFinish, so nothing here passes the finish signal on.
        new BaseProtocol(context).request(PATH, params, new NetworkCallback<SingerInfoWithRepreSongEntity>() {
            @Override
            public void onSuccess(SingerInfoWithRepreSongEntity entity) {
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
