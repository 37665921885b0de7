package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of a third-party platform's sign-in for the third-party login row: state 1 carries
 * the grant (uid and token), 0 a cancel, other values a failure with its message.
 */
public class ThirdAuthEvent implements BaseEntity {
    public int state;
    public int loginType;
    public String uid;
    public String token;
    public String extra;
    public String message;
}
