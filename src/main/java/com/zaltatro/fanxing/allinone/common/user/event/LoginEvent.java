package com.zaltatro.fanxing.allinone.common.user.event;

/** Posted on the event bus when a login ends: 257 a login (see UserStateEvent). */
public class LoginEvent {
    public final int type;
    public final int status;

    public LoginEvent(int type) {
        this.type = type;
        this.status = type;
    }
}
