package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The progress of a login, for the login form: 1 started, 2 ended, 3 the form's input changed.
 */
public class LoginEvent implements BaseEntity {
    public final int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
