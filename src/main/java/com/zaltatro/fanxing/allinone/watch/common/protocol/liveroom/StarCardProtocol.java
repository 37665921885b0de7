/*
 * Fetches a star's card by kugou id. request sends starKugouId through a new BaseProtocol made
 * from the stored Context and passes the parsed StarCard, a failure, a network error and the
 * finish signal on to the caller's callback. load only calls request.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.StarCard;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播名片：按主播的酷狗 id 取头像、昵称、等级与认证等信息，解析成 {@link StarCard} 交给回调。
 */
public class StarCardProtocol {
    private static final String PATH = "/mfx/room/star/card";

    private final Context context;

    public StarCardProtocol(Context context) {
        this.context = context;
    }

    /**
     * The callback is raw, so any NetworkCallback is accepted and it gets the StarCard unchecked.
     */
    public void request(long starKugouId, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(context).request(PATH, params, new NetworkCallback<StarCard>() {
            @Override
            public void onSuccess(StarCard card) {
                callback.onSuccess(card);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }

            // Unlike the other wrappers in this package, this one passes onFinish on as well, so
            // the caller hears when the inner callback finishes.
            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    public void load(long starKugouId, NetworkCallback callback) {
        request(starKugouId, callback);
    }
}
