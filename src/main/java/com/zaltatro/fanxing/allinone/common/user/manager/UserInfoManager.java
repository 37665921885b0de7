/*
 * Static entry point with no instances: getInstance returns the refresh package's single
 * UserInfoRefresher, so every caller gets that same object.
 */
package com.zaltatro.fanxing.allinone.common.user.manager;

import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;

/**
 * 登录用户信息的刷新，交给 {@link UserInfoRefresher}
 */
public final class UserInfoManager {

    private UserInfoManager() {
    }

    public static UserInfoRefresher getInstance() {
        return UserInfoRefresher.getInstance();
    }
}
