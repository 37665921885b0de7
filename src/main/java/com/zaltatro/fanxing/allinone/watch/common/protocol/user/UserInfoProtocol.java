package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * The follow reminder's name for {@link GuestUserInfoProtocol}: load is its request.
 */
public class UserInfoProtocol extends GuestUserInfoProtocol {
    private final Context context;

    public UserInfoProtocol(Context context) {
        super(context);
        this.context = context;
    }

    public void load(long userId, NetworkCallback callback) {
        request(userId, callback);
    }

    /** Saves the profile with the avatar's address, as {@link UserProfileProtocol} does; null fields are not sent. */
    public void updateUserInfo(String nickName, String userLogo, Integer sex, String location, Integer age,
                               RequestCallback<String> callback) {
        new UserProfileProtocol(context).updateUserInfo(nickName, userLogo, sex, location, age, callback);
    }
}
