package com.zaltatro.fanxing.core.common.global;

/**
 * The name under which these callers read the login state of
 * {@link com.zaltatro.fanxing.core.common.session.UserSession}.
 */
public class GlobalUser extends com.zaltatro.fanxing.core.common.session.UserSession {
}
