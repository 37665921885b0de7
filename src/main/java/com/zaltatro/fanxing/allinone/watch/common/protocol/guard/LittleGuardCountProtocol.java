/*
 * Asks the server for one star's little guard count. requestCount builds the kugouId param and has
 * a fresh BaseProtocol send it and parse the answer into LittleGuardCountEntity. Success, failure
 * and network error go unchanged to the caller's RequestCallback, and request is another name for
 * the same call.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.guard;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many little guards a star has, parsed into {@link LittleGuardCountEntity} for the callback.
 */
public class LittleGuardCountProtocol {
    private static final String PATH = "/fxsdk/littleguard/count";

    private final Context context;

    public LittleGuardCountProtocol(Context context) {
        this.context = context;
    }

    /**
     * The caller's RequestCallback is raw, so handing it the typed entity is an unchecked call,
     * which this annotation silences.
     */
    @SuppressWarnings("unchecked")
    public void requestCount(long kugouId, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The NetworkCallback's type argument picks the entity BaseProtocol parses into. A new
        // BaseProtocol is made on each call from the kept context.
        new BaseProtocol(context).request(PATH, params, new NetworkCallback<LittleGuardCountEntity>() {
            @Override
            public void onSuccess(LittleGuardCountEntity entity) {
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

    public void request(long kugouId, RequestCallback callback) {
        requestCount(kugouId, callback);
    }
}
