package com.zaltatro.fanxing.allinone.common.account;

/** The logged-in account, as the account package reads it: the one UserSession state. */
public class AccountManager extends com.zaltatro.fanxing.allinone.common.user.UserSession {
}
