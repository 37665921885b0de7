/*
 * Fetches a UserCardNumEntity for one kugou id. request puts the id into a JSON body and sends it
 * to PATH through a fresh BaseProtocol. Each of the four callback events (success, fail, network
 * error, finish) is relayed to the caller's EntityCallback unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.UserCardNumEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many cards of the star card game a user holds, by kugou id, handed to the callback as a {@link UserCardNumEntity}.
 */
public class UserCardNumProtocol {
    private static final String PATH = "/mfx/user/card/num";

    private final Context context;

    public UserCardNumProtocol(Context context) {
        this.context = context;
    }

    /**
     * The warning is silenced because callback is a raw EntityCallback, so handing it the typed
     * entity is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    public void request(long kugouId, final EntityCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The key is a fixed non-null name, so put does not throw here; if it did, the request
            // would still be sent, only without the id.
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new BaseProtocol is made on every call, so no request state is shared between two
        // calls.
        new BaseProtocol(context).request(PATH, params, new NetworkCallback<UserCardNumEntity>() {
            @Override
            public void onSuccess(UserCardNumEntity entity) {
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
