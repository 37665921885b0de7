package com.zaltatro.fanxing.allinone.sdk.user.callback;

/**
 * Told whether the account that was checked is banned.
 */
public interface BanStatusCallback {

    void onResult(boolean isBanned);
}
