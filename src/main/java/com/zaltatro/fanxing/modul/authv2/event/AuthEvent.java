/*
 * The constructor sets all four public fields at once. type holds CANCEL_TYPE, RETRY_TYPE or
 * another int value.
 */
package com.zaltatro.fanxing.modul.authv2.event;

/**
 * 认证中间页的结果：CANCEL_TYPE 是页面做完（交给服务端核对），其它类型要用单号和 accessToken
 * 重新取 certToken。fromType 是发起认证的页面。
 */
public class AuthEvent {
    public static final int CANCEL_TYPE = 1;
    public static final int RETRY_TYPE = 2;

    public int type;
    public int fromType;
    public String transactionId;
    public String accessToken;

    public AuthEvent(int type, int fromType, String transactionId, String accessToken) {
        this.type = type;
        this.fromType = fromType;
        this.transactionId = transactionId;
        this.accessToken = accessToken;
    }
}
