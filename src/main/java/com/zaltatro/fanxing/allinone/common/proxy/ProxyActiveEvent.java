/*
 * Carries a proxy activation outcome as two immutable ints, a status and an error code.
 */
package com.zaltatro.fanxing.allinone.common.proxy;

/**
 * 免流代理激活结果
 */
public class ProxyActiveEvent {

    public final int status;

    public final int errorCode;

    public ProxyActiveEvent(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }
}
