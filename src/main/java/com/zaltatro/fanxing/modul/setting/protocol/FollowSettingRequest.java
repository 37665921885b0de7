/*
 * Wraps FollowSettingProtocol so that a caller holding an untyped RequestCallback gets the
 * follow-setting result. Each outcome from the protocol's typed callback is passed straight
 * through to the caller's callback.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity;

/**
 * The user's follow and fans list switches (FollowSettingProtocol), for a callback that takes the
 * parsed FollowSettingEntity as an object.
 */
public class FollowSettingRequest {

    private final FollowSettingProtocol protocol;

    public FollowSettingRequest(Context context) {
        protocol = new FollowSettingProtocol(context);
    }

    /**
     * The caller's callback is raw, so passing the typed entity to it is unchecked; the
     * suppression covers that call.
     */
    @SuppressWarnings("unchecked")
    public void request(long userId, final RequestCallback callback) {
        // All three outcomes are forwarded unchanged: the entity on success, the code and message
        // on failure, and the bare network-error call.
        protocol.queryFollowSettings(userId, new RequestCallback<FollowSettingEntity>() {
            @Override
            public void onSuccess(FollowSettingEntity entity) {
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
