package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of a third-party platform's sign-in: result 1 carries the grant to log in with,
 * 0 a cancel, other values an error.
 */
public class ThirdLoginAuthEvent implements BaseEntity {
    public int resultCode;
    public int loginType;
    public String openId;
    public String accessToken;
    public String extra;
    public String errorMessage;
}
