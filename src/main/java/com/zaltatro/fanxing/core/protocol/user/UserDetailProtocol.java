package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

/**
 * The profile details of a user (bound mobile, birthday) under the names that the account pages
 * use (see {@link com.zaltatro.fanxing.core.protocol.profile.UserDetailProtocol}).
 */
public class UserDetailProtocol extends com.zaltatro.fanxing.core.protocol.profile.UserDetailProtocol {

    /** Told the details, whose "bindmobile" is 1 when a mobile is bound. */
    public interface BindMobileCallback extends Callback {
    }

    public UserDetailProtocol(Context context) {
        super(context);
    }

    public void request(long kugouId, String token, BindMobileCallback callback) {
        requestUserDetail(kugouId, 1, token, callback);
    }

    public void requestBindInfo(long kugouId, int type, String token, Callback callback) {
        requestUserDetail(kugouId, type, token, callback);
    }
}
