package com.zaltatro.fanxing.core.common.session;

/**
 * The name under which these callers read the login state of {@link UserSession}.
 */
public class CoreUserSession extends UserSession {
}
