/*
 * Posts a kugou id to a fixed rank path through a new BaseProtocol and passes each outcome to the
 * caller's EntityCallback unchanged. Success carries the entity, failure its code and message;
 * network errors and the finish signal are forwarded as they are.
 */
package com.zaltatro.fanxing.allinone.watch.pk.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.pk.entity.PKRankInfoEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's PK rank by kugou id, handed to the callback as a {@link PKRankInfoEntity}.
 */
public class PkRankProtocol {
    private static final String PATH = "/mfx/pk/user/rankInfo";

    /**
     * The context each request's BaseProtocol is built with.
     */
    private final Context context;

    public PkRankProtocol(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void request(long kugouId, final EntityCallback callback) {
        JSONObject params = new JSONObject();
        // The exception is only logged; the request is still sent, without the id if the put
        // failed.
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback must not be null, because every outcome calls it without a check.
        new BaseProtocol(context).request(PATH, params, new NetworkCallback<PKRankInfoEntity>() {
            @Override
            public void onSuccess(PKRankInfoEntity entity) {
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

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
