package com.zaltatro.fanxing.core.modul.user.login.request;

/**
 * The code login of the quick login pages: a {@link MobileCodeLoginRequest} whose chosen account
 * (one of several on the number) is its child user.
 */
public class FastLoginRequest extends MobileCodeLoginRequest {

    public FastLoginRequest(String mobile, String code, boolean supportMulti) {
        super(mobile, code, supportMulti);
    }

    public void setChildUserId(long childUserId) {
        setCertifyId(childUserId);
    }
}
