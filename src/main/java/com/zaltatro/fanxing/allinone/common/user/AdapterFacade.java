package com.zaltatro.fanxing.allinone.common.user;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;

/** What the adapters read of the logged-in user: the one UserSession state. */
public class AdapterFacade extends UserSession {

    /** The room of the logged-in user (0 without one). */
    public static int getRoomId() {
        UserEntity2 user = getUser();
        return user != null ? user.getRoomId() : 0;
    }

    public static String getNickname() {
        return getUserNickname();
    }

    public static long getCurrentKugouId() {
        return getCurrentUserId();
    }

    /** The logged-in user is a star (has a room of their own). */
    public static boolean isAnchor() {
        return isInRoom();
    }
}
