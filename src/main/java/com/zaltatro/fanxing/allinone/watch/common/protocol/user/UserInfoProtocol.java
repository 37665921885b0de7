package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

/**
 * The follow reminder's name for {@link GuestUserInfoProtocol}: load is its request.
 */
public class UserInfoProtocol extends GuestUserInfoProtocol {

    public UserInfoProtocol(Context context) {
        super(context);
    }

    public void load(long userId, NetworkCallback callback) {
        request(userId, callback);
    }
}
