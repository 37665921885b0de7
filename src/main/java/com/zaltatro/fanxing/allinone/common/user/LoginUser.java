package com.zaltatro.fanxing.allinone.common.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.adapter.account.callback.UserInfoCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.core.modul.user.ui.UpdateUserInfoActivity;

/** The logged-in user as its callers read it: the one UserSession state. */
public class LoginUser extends UserSession {

    /** A user is logged in: callers ask for the login when it is false. */
    public static boolean isVip() {
        return hasLoginInfo();
    }

    /** The room of the logged-in user (0 without one). */
    public static int getRoomId() {
        UserEntity2 user = getUser();
        return user != null ? user.getRoomId() : 0;
    }

    public static long getCurrentKugouId() {
        return getCurrentUserId();
    }

    /** The logged-in user is a star (has a room of their own). */
    public static boolean isAnchor() {
        return isInRoom();
    }

    /** A preset song's menu (move it into the room's song list) is for a user with a room of their own. */
    public static boolean isSongMenuEnabled() {
        return getRoomId() > 0;
    }

    /** The song list that a preset song's menu moves songs into: the user's room. */
    public static long getSongMenuParam() {
        return getRoomId();
    }

    /** Opens the user's own info page (logo, nickname); callers pass no callback. */
    public static void openPage(Context context, UserInfoCallback callback) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UpdateUserInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
