/*
 * Gives the current user's nickname through one shared instance, reading the session on each call
 * so a login change shows at once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.common.user.UserSession;

/**
 * 当前用户在房间里显示的昵称（未登录时为空）
 */
public class NickNameHelper {

    private static final NickNameHelper INSTANCE = new NickNameHelper();

    private NickNameHelper() {
    }

    public static NickNameHelper getInstance() {
        return INSTANCE;
    }

    public String getNickName() {
        // A guest gets an empty string, not null.
        return UserSession.isLogin() ? UserSession.getNickName() : "";
    }
}
