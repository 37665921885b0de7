package com.zaltatro.fanxing.liveapi.account;

/**
 * A user's id and token, as UserHelper.getUserCard returns them.
 */
public interface LocalUser {
    long getKugouId();

    String getToken();

}
