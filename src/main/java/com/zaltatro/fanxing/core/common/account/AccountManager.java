package com.zaltatro.fanxing.core.common.account;

/**
 * The name under which these callers read the login state of
 * {@link com.zaltatro.fanxing.core.common.session.UserSession}.
 */
public class AccountManager extends com.zaltatro.fanxing.core.common.session.UserSession {
}
