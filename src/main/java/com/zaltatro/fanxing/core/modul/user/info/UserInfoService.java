package com.zaltatro.fanxing.core.modul.user.info;

import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;

/**
 * The host's way to have the logged-in user's info loaded again: the work is UserInfoRefresher's.
 */
public final class UserInfoService {
    private static final UserInfoService INSTANCE = new UserInfoService();

    private UserInfoService() {
    }

    public static UserInfoService getInstance() {
        return INSTANCE;
    }

    public void refreshUserInfo() {
        UserInfoRefresher.getInstance().refresh();
    }
}
