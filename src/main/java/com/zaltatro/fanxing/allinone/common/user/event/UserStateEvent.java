package com.zaltatro.fanxing.allinone.common.user.event;

/**
 * Posted on the event bus when the login state changes: 257 a login, 260 a logout. The state is
 * also readable under the other names that the handlers use; UserEvent handlers get it too.
 */
public class UserStateEvent extends UserEvent {
    public static final int LOGIN = 257;
    public static final int LOGOUT = 260;

    public final int state;
    public final int eventType;
    public final int code;
    public final int what;
    public final int broadcastType;
    public final int userId;
    /** The login replaced another account's. */
    public final boolean isSwitch;
    public final boolean isLogin;
    /** The change took place: the event is posted only once it has. */
    public final boolean success = true;

    public UserStateEvent(int type, int userId, boolean isSwitch) {
        super(type);
        this.state = type;
        this.eventType = type;
        this.code = type;
        this.what = type;
        this.broadcastType = type;
        this.userId = userId;
        this.isSwitch = isSwitch;
        this.isLogin = type == LOGIN;
    }
}
