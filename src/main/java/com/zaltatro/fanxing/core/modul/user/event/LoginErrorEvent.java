package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A third-party login that failed before it reached the login server: the error code, the partner
 * (1 QQ, 3 Weibo, 36 WeChat) and the text to show.
 */
public class LoginErrorEvent implements BaseEntity {
    public final int errorCode;
    public final int partnerId;
    public final String message;

    public LoginErrorEvent(int errorCode, int partnerId, String message) {
        this.errorCode = errorCode;
        this.partnerId = partnerId;
        this.message = message;
    }
}
