package com.zaltatro.fanxing.allinone.common.user;

/** The logged-in user under the global name: the one UserSession state. */
public class GlobalUser extends UserSession {
}
