package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The state of the third-party login flow: 1 logging in, 2 idle, 3 input restored.
 */
public class LoginStateEvent implements BaseEntity {
    public final int type;

    public LoginStateEvent(int type) {
        this.type = type;
    }
}
