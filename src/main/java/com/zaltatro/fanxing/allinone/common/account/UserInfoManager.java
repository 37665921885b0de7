package com.zaltatro.fanxing.allinone.common.account;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;

/**
 * The logged-in user as the dynamics pages ask for it: login state, kugou id and own room.
 */
public final class UserInfoManager {

    private UserInfoManager() {
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }

    public static long getKugouId() {
        return UserSession.getKugouId();
    }

    /** The user's own room (its id is 0 without one), or null before the user is loaded. */
    public static ExtUserInfo getRoomInfo() {
        UserEntity2 user = UserSession.getUserInfo();
        return user != null ? user.getExtInfo() : null;
    }
}
