package com.zaltatro.fanxing.core.modul.user.service;

/**
 * The mine tab's name for {@link com.zaltatro.fanxing.core.modul.user.info.UserInfoService}: the
 * logged-in user's info is loaded again.
 */
public final class UserInfoService {
    private static final UserInfoService INSTANCE = new UserInfoService();

    private UserInfoService() {
    }

    public static UserInfoService getInstance() {
        return INSTANCE;
    }

    public void requestUserInfo() {
        com.zaltatro.fanxing.core.modul.user.info.UserInfoService.getInstance().refreshUserInfo();
    }
}
