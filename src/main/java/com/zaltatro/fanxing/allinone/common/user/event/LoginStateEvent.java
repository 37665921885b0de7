package com.zaltatro.fanxing.allinone.common.user.event;

/** Posted on the event bus when a login ends: 257 a login. */
public class LoginStateEvent {
    public final int type;
    public final int state;
    public final int status;
    public final boolean login;

    public LoginStateEvent(int type) {
        this.type = type;
        this.state = type;
        this.status = type;
        this.login = type == UserStateEvent.LOGIN;
    }
}
