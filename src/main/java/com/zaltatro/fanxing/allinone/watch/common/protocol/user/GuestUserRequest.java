package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

/**
 * The landscape follow reminder's name for {@link GuestUserInfoProtocol}.
 */
public class GuestUserRequest extends GuestUserInfoProtocol {

    public GuestUserRequest(Context context) {
        super(context);
    }
}
