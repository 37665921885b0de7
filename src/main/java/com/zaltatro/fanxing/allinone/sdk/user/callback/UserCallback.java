package com.zaltatro.fanxing.allinone.sdk.user.callback;

/**
 * Told whether the user that was looked up is blocked.
 */
public interface UserCallback extends UserInfoCallback {

    void onResult(boolean blocked);
}
