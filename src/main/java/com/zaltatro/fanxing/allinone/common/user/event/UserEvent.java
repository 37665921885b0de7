package com.zaltatro.fanxing.allinone.common.user.event;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * A change of the user: its type (257 a login, 260 a logout) and the user as it stands when the
 * event is made (null without login info).
 */
public class UserEvent {
    public final int type;
    public final UserEntity2 userInfo;

    public UserEvent(int type) {
        this.type = type;
        this.userInfo = UserSession.getUser();
    }
}
