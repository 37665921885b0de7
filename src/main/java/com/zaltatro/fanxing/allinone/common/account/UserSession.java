package com.zaltatro.fanxing.allinone.common.account;

/** The login state under the account package's name (see the user package's UserSession). */
public class UserSession extends com.zaltatro.fanxing.allinone.common.user.UserSession {
}
