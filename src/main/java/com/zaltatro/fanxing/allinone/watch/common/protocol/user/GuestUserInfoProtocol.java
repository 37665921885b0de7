/*
 * Loads another user's profile through a BaseProtocol built for each call. request is the plain
 * entry, asking by user id without cache; requestUserInfo chooses the id field and the cache mode.
 * A NetworkCallback typed for GuestUserInfo relays each outcome to the caller's raw
 * RequestCallback, copying the cache flag first where it applies.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人的资料：按用户 id 取头像、昵称、等级、性别与所在地，解析成 {@link GuestUserInfo} 交给回调。
 */
public class GuestUserInfoProtocol {
    private static final String PATH = "/mfx/user/guest/info";

    private final Context context;

    public GuestUserInfoProtocol(Context context) {
        this.context = context;
    }

    public void request(long userId, final RequestCallback callback) {
        requestUserInfo(true, false, userId, callback);
    }

    /** By user id (useUserId) or kugou id; useCache lets a cached answer come first (the callback's isFromCache). */
    public void requestUserInfo(boolean useUserId, boolean useCache, long id, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The flag picks the field name, not the value: requestUserInfo(false, true, 42, cb)
            // sends {"kugouId":42}.
            params.put(useUserId ? "userId" : "kugouId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // useCache and its negation fill BaseProtocol's second and third arguments, so exactly one
        // of them is true.
        new BaseProtocol(context, useCache, !useCache).request(PATH, params, new NetworkCallback<GuestUserInfo>() {
            @Override
            public void onSuccess(GuestUserInfo info) {
                // The flag is set before onSuccess and onFail so the caller can read it while
                // handling the result.
                callback.setFromCache(isFromCache());
                callback.onSuccess(info);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.setFromCache(isFromCache());
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                // Network errors and onFinish are passed on without setting the cache flag.
                callback.onNetworkError();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
