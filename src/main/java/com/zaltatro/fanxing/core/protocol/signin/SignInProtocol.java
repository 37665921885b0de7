package com.zaltatro.fanxing.core.protocol.signin;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.protocol.sign.SignStatusRequest;

/**
 * The logged-in user's sign-in entries open today, under the name that the mine page uses (see
 * {@link SignStatusRequest}).
 */
public class SignInProtocol extends SignStatusRequest {

    public SignInProtocol(Context context) {
        super(context);
    }

    public <T> void request(ListCallback<T> callback) {
        load(callback);
    }
}
