/*
 * Immutable event saying which profile fields changed, as a bit set in type, and whether the
 * change came under multi-account login.
 */
package com.zaltatro.fanxing.allinone.common.user.event;

/**
 * 登录用户的资料已修改
 */
public class UserInfoChangedEvent {

    /** 修改了哪些资料（按位） */
    public final int type;

    /** 是否多账号登录下的修改 */
    public final boolean multiAccount;

    public UserInfoChangedEvent(int type, boolean multiAccount) {
        this.type = type;
        this.multiAccount = multiAccount;
    }
}
