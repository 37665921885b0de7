package com.zaltatro.fanxing.core.protocol.identity;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.user.UserIdentityRequest;

/**
 * The signed-in user's identity as a star, under the name that the mine page uses (see
 * {@link UserIdentityRequest}).
 */
public class UserIdentityProtocol extends UserIdentityRequest {

    public UserIdentityProtocol(Context context) {
        super(context);
    }

    public void request(RequestCallback<String> callback) {
        fetch(callback);
    }
}
