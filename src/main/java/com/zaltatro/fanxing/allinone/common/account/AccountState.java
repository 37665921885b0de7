/*
 * Adds no members to UserSession; the private constructor blocks outside instantiation.
 */
package com.zaltatro.fanxing.allinone.common.account;

import com.zaltatro.fanxing.allinone.common.user.UserSession;

/**
 * 登录用户的状态与绑定手机，同 UserSession
 */
public class AccountState extends UserSession {

    private AccountState() {
    }
}
