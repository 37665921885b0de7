package com.zaltatro.fanxing.core.modul.user.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The outcome of a third-party authorization, handed on to the web pages: the status (1 granted),
 * the partner (1 QQ, 3 Weibo, 36 WeChat), the partner's ids and token, or the error text.
 */
public class ThirdpartyLoginEvent implements BaseEntity {
    public final int status;
    public final int partnerId;
    public final String openId;
    public final String accessToken;
    public final String unionId;
    public final String errMsg;

    public ThirdpartyLoginEvent(int status, int partnerId, String openId, String accessToken, String unionId, String errMsg) {
        this.status = status;
        this.partnerId = partnerId;
        this.openId = openId;
        this.accessToken = accessToken;
        this.unionId = unionId;
        this.errMsg = errMsg;
    }
}
