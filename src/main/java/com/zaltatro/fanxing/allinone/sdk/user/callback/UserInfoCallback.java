package com.zaltatro.fanxing.allinone.sdk.user.callback;

/**
 * Told the outcome of a user module call.
 */
public interface UserInfoCallback {
}
