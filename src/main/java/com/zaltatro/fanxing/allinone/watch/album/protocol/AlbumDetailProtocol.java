/*
 * Wraps AlbumDetailLoader for the session's user id, turning its JSON text into a
 * UserAlbumDetailEntity with Gson and passing the server time on to onSuccess.
 */
package com.zaltatro.fanxing.allinone.watch.album.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;

/**
 * Loads the logged-in user's own photo album through {@link AlbumDetailLoader}, parsed into the
 * album entity; an unreadable answer goes to onFail with 200001.
 */
public class AlbumDetailProtocol {

    private final Context context;

    public AlbumDetailProtocol(Context context) {
        this.context = context;
    }

    /**
     * callback must not be null: every branch below calls it without a check.
     */
    public void request(final BeanCallback.Typed<UserAlbumDetailEntity> callback) {
        new AlbumDetailLoader(context).request(UserSession.getUserId(), new BeanFanCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String json, long time) {
                UserAlbumDetailEntity entity;
                try {
                    // Empty or null text gives onSuccess with a null entity, not onFail.
                    entity = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserAlbumDetailEntity.class);
                } catch (RuntimeException e) {
                    callback.onFail(200001, "");
                    return;
                }
                callback.onSuccess(entity, time);
            }

            // The loader's code and message pass through unchanged, including -1 after a network
            // error.
            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onFail(errorCode, errorMsg);
            }
        });
    }
}
