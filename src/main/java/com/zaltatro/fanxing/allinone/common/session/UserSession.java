package com.zaltatro.fanxing.allinone.common.session;

/** The login state under the session package's name (see the user package's UserSession). */
public class UserSession extends com.zaltatro.fanxing.allinone.common.user.UserSession {
    /** Told when a host panel opened for the user closes. */
    public interface Callback {
    }
}
